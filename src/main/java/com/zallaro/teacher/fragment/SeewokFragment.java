/*
 * Lists homework for review, filtered by class, tab and option that the teacher picks in a header
 * view. onResume fetches the class list. On success the header receives the classes and
 * getHomeWorkList queries RxHttp with mClassId, selectMode and workId, then fills the adapter.
 * Each header listener changes one of those three fields, opens the loading dialog and reloads the
 * list. Taps on a list row open the score screen or the change screen, or ask for confirmation and
 * then delete, which reloads the list on success. Showing the fragment again refreshes the list,
 * and hiding it closes the dialog.
 */
package com.zallaro.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.rxjava.rxlife.RxLife;
import com.zallaro.teacher.R;
import com.zallaro.teacher.activity.ChangeHomeworkActivity;
import com.zallaro.teacher.activity.StudentScoreActivity;
import com.zallaro.teacher.adapter.HomeworkDetailAdapter;
import com.zallaro.teacher.base.BaseFragment;
import com.zallaro.teacher.bean.homework_and_exam.HomeWorkAndExamInfo;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.dialog.ManageDialog;
import com.zallaro.teacher.http.NetClient;
import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.util.AppConstant;
import com.zallaro.teacher.util.JsonUtils;
import com.zallaro.teacher.util.ToastUtil;
import com.zallaro.teacher.view.HomeworkHeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class SeewokFragment extends BaseFragment {
    @BindView(R.id.activity_tittle)
    TextView activityTittle;
    @BindView(R.id.list_homework)
    RecyclerView listHomework;
    @BindView(R.id.home_header_view)
    HomeworkHeaderView homeworkHeaderView;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;

    /**
     * Option filter sent as "option". It is 0 until the mode listener sets it.
     */
    private int workId;

    /**
     * Tab filter sent as "type". It starts at 1 and is replaced by the tab position.
     */
    private int selectMode = 1;

    /**
     * Read only after a successful delete: 0 returns result 1002 to the host activity, and any
     * other value reloads the list.
     */
    private int mode = 2;

    private String data;

    private HomeworkDetailAdapter homeworkDetailAdapter;

    private String mHomeworkId;

    /**
     * Class filter sent as "class_id". It starts at 0 and is replaced by the grade position from
     * the header.
     */
    private int mClassId = 0;

    private Unbinder unbinder;

    /**
     * Holds the row holder from the last change click, which is set just before
     * ChangeHomeworkActivity starts.
     */
    private HomeworkDetailAdapter.ViewHolder mViewHolder;

    public SeewokFragment() {
        // Required empty public constructor
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_single_homework;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getHomeWorkList();
        } else {
            LoaddingDialog.closeDialog();
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    protected void initView() {
        // initAdapter must run before initHeadAdapter, because initHeadAdapter attaches
        // homeworkDetailAdapter to the RecyclerView.
        unbinder = ButterKnife.bind(this, view);
        activityTittle.setText("批阅作业");
        backLayout.setVisibility(View.GONE);
        initAdapter();
        homeworkHeaderView.setVisibility(View.VISIBLE);
        initHeadAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the score or change screen fetches classes and
        // homework again.
        initNetData();
    }

    private void getClassList() {
        // On success this dialog stays open through the chained list request, whose success path
        // closes it. On failure it is closed here.
        showLoadingDialog();
        NetClient.getNetClient().getDataByGet(getActivity(), new NetClient.MyCallBack() {
            @Override
            public void onFailure(int error) {
                closeLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                updateClassUI(response);
            }
        }, "/api/edu/v1/teacher/class/list", authorization);
    }

    private void updateClassUI(String response) {
        Map<String, Object> map = (Map<String, Object>) JsonUtils.jsonParse(response);
        // The code is compared as a string. Only "200" passes the class_list array to the header
        // and starts the list fetch.
        if (String.valueOf(map.get("code")).equals("200")) {
            Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
            List<Map<String, Object>> list = (List<Map<String, Object>>) dataMap.get("class_list");
            homeworkHeaderView.setClassData(list);
            getHomeWorkList();

        }
    }

    private void getHomeWorkList() {
         // With the starting values the query is class_id=0&type=1&option=0&school_id=1.
         // RxLife.asOnMain delivers the result on the main thread and ends the subscription with
         // the fragment's lifecycle.
         RxHttp.get("/api/homework/v1/teacher/package/homework/list/?class_id=" + mClassId+"&type="+selectMode+"&option="+workId+"&school_id=1")
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    closeLoadingDialog();
                    updateHomeworkUI(response);
            }, new SeewokFragmentErrorHandler(this));
    }

    /**
     * Closes the loading dialog and shows the error message from the ErrorInfo as a short toast.
     */
    void onHomeWorkListError(ErrorInfo info) {
        closeLoadingDialog();
        Toast.makeText(getActivity(), info.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    private void updateHomeworkUI(String response) {
        HomeWorkAndExamInfo homeWorkAndExamInfo = JSON.parseObject(response, HomeWorkAndExamInfo.class);
        // On success the rows go to the adapter. reSetImage is posted to the header's message
        // queue, so it runs after the current layout work.
        if (homeWorkAndExamInfo.getCode() == AppConstant.SUCCESS_CODE) {
            homeworkDetailAdapter.setData(homeWorkAndExamInfo.getData());
            homeworkHeaderView.post(()->{
                homeworkHeaderView.reSetImage();
            });


        } else {
            Toast.makeText(getActivity(), homeWorkAndExamInfo.getErrors(), Toast.LENGTH_SHORT).show();
        }
    }

    private void initNetData() {
        getClassList();
    }

    private void initHeadAdapter() {
        homeworkHeaderView.setOnSelectListener(new HomeworkHeaderView.OnSelectListener() {
            @Override
            public void onSelectTab(int position) {

                selectMode = position;
                showLoadingDialog();
                getHomeWorkList();
            }

            @Override
            public void onSelectGrade(int position) {
                mClassId = position;
                showLoadingDialog();
                getHomeWorkList();
            }
        });

        homeworkHeaderView.setOnClickModeListener((int option_id) -> {
            workId = option_id;
            showLoadingDialog();
            getHomeWorkList();
        });
        listHomework.setAdapter(homeworkDetailAdapter);
    }
    private void initAdapter() {
        homeworkDetailAdapter = new HomeworkDetailAdapter(getActivity());
        homeworkDetailAdapter.setShowEmptyView(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listHomework.setLayoutManager(linearLayoutManager);
        // Removing the item animator turns off the default change animations when setData
        // refreshes the rows.
        listHomework.setItemAnimator(null);
        homeworkDetailAdapter.setmOnItemClickListener(new HomeworkDetailAdapter.OnItemClickListener() {
            @Override
            public void onClickSeeDetail(String student_homework_status_text, int student_homework_id, int cat) {
                Intent intent = new Intent(getActivity(), StudentScoreActivity.class);
                intent.putExtra("homeworkId", student_homework_id);
                intent.putExtra("cat", cat);
                intent.putExtra("copytext", student_homework_status_text);
                startActivity(intent);
            }

            @Override
            public void onClickChange(int homeworkId, String startTime, String endTime, String detailStart, String detailEnd, HomeworkDetailAdapter.ViewHolder holder) {
                mViewHolder = holder;
                Intent intent = new Intent(getActivity(), ChangeHomeworkActivity.class);
                intent.putExtra("homeworkId", homeworkId);
                intent.putExtra("startTime", startTime);
                intent.putExtra("detailedStartTime", detailStart);
                intent.putExtra("detailedEndTime", detailEnd);
                intent.putExtra("endTime", endTime);
                // Starts the change screen with request code 1003 and passes the start and end
                // times, both short and detailed.
                startActivityForResult(intent, 1003);
            }

            @Override
            public void onDelete(String homeworkName, int homeworkId) {
                ManageDialog manageDialog = new ManageDialog(getActivity(), "是否删除作业 " + homeworkName);
                // The delete only happens after the dialog's confirm callback fires. Closing the
                // dialog sends nothing.
                manageDialog.setOnItemClickListener(() -> {
                    showLoadingDialog();
                    deleteHomework(homeworkId);
                });
                manageDialog.show();
            }
        });
    }

    // 删除
    private void deleteHomework(int workId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("homework_id", workId);
        NetClient.getNetClient().getData(params, getActivity(), new NetClient.MyCallBack() {
            @Override
            public void onFailure(int error) {
                closeLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                closeLoadingDialog();
                updateDeleteHomeworkUI(response);
            }
        }, "homework/v1/homework/delete", authorization);
    }

    private void updateDeleteHomeworkUI(String response) {
        Map<String, Object> map = (Map<String, Object>) JsonUtils.jsonParse(response);
        // On "200" it shows a toast and then, depending on mode, sets result 1002 on the activity
        // or reloads the list. Other codes show nothing.
        if (String.valueOf(map.get("code")).equals("200")) {
            ToastUtil.showToast("删除成功！");
            if (mode == 0) {
                getActivity().setResult(1002);
            } else {
                showLoadingDialog();
                getHomeWorkList();
            }
        }
    }

    /**
     * Requests one homework by mHomeworkId and puts the returned data into the adapter through
     * updateSingleHomeworkUi.
     */
    private void getSingleHomework() {
        NetClient.getNetClient().getDataByGet(getActivity(), new NetClient.MyCallBack() {
            @Override
            public void onFailure(int error) {
                closeLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.i("88hhhf", response);
                closeLoadingDialog();
                updateSingleHomeworkUi(response);
            }
        }, "homework/v1/homework/refresh/" + mHomeworkId, authorization);
    }

    private void updateSingleHomeworkUi(String response) {
        HomeWorkAndExamInfo homeWorkAndExamInfo = JSON.parseObject(response, HomeWorkAndExamInfo.class);
        if (homeWorkAndExamInfo.getCode() == AppConstant.SUCCESS_CODE) {
            homeworkDetailAdapter.setData(homeWorkAndExamInfo.getData());

        } else {
            Toast.makeText(getActivity(), homeWorkAndExamInfo.getErrors(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initDataNew() {
    }

    /**
     * Both dialog helpers skip the work when the fragment has no activity or the activity is
     * finishing. Late network callbacks can arrive after the screen has gone.
     */
    private void showLoadingDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            LoaddingDialog.createLoadingDialog(getActivity(), "正在加载");
        }
    }

    private void closeLoadingDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            LoaddingDialog.closeDialog();
        }
    }

}
