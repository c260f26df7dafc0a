/*
 * Shows homework records in a vertical list and lets the teacher open scores, change times or
 * delete a record. The "mode" int in the "bundleData" bundle chooses where the data comes from.
 * Modes 0 and 1 show the single record passed in the bundle, and mode 2 loads the class list and
 * then the homework list for the selected class, type and option. Each request path opens the
 * shared loading dialog, and its response or failure closes it. mClassId, selectMode and workId
 * hold the header selections sent as query parameters, while mHomeworkId and mViewHolder remember
 * the record last acted on so onActivityResult can refresh it.
 */
package com.zallaro.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.rxjava.rxlife.RxLife;
import com.zallaro.teacher.R;
import com.zallaro.teacher.adapter.HomeworkDetailAdapter;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.bean.homework_and_exam.HEData;
import com.zallaro.teacher.bean.homework_and_exam.HomeWorkAndExamInfo;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.dialog.ManageDialog;
import com.zallaro.teacher.http.NetClient;
import com.zallaro.teacher.manager.MyActivityManager;
import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.util.AppConstant;
import com.zallaro.teacher.util.JsonUtils;
import com.zallaro.teacher.util.ToastUtil;
import com.zallaro.teacher.view.HomeworkHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 单个作业查看
 */
public class SingleHomeworkActivity extends BaseActivity {

    /**
     * These request codes tell onActivityResult which child screen returned. REQUEST_DETAIL_CODE
     * is also sent back as the result code after a delete in mode 0.
     */
    private final int REQUEST_CHANGE_HOMEWORK_CODE = 1003;
    private final int REQUEST_DETAIL_CODE = 1002;
    @BindView(R.id.activity_tittle)
    TextView activityTittle;
    @BindView(R.id.list_homework)
    RecyclerView listHomework;
    private HomeworkDetailAdapter homeworkDetailAdapter;
    private Context mContext;
    private String mHomeworkId;
    private Map<String, Object> map;
    /**
     * Holder of the item whose change button was last tapped; onActivityResult writes the returned
     * times straight into it.
     */
    private HomeworkDetailAdapter.ViewHolder mViewHolder;

    private int mode;//启动的模式(查看作业，查看作业包，看总作业)
    /**
     * mClassId starts at 0 and selectMode at 1, and both are sent as class_id and type until the
     * header reports a selection.
     */
    private int mClassId = 0;
    private int selectMode = 1;

    @BindView(R.id.home_header_view)
    HomeworkHeaderView homeworkHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_homework);
        ButterKnife.bind(this);
        MyActivityManager.getScreenManagerInstance().pushActivity(this);
        mContext = this;

        activityTittle.setVisibility(View.VISIBLE);
        // The intent must carry "bundleData". A mode other than 0, 1 or 2 matches no branch, so no
        // adapter is attached and nothing loads.
        Bundle bundleData = getIntent().getBundleExtra("bundleData");
        mode = bundleData.getInt("mode");
        // Must run before the branches below, since each branch attaches or fills
        // homeworkDetailAdapter.
        initAdapter();

        if (mode == 0) {//查看作业
            activityTittle.setText(R.string.str_homework_check);
            listHomework.setAdapter(homeworkDetailAdapter);
            homeworkHeaderView.setVisibility(View.GONE);
            initData();
        } else if (mode == 1) {//查看作业包
            activityTittle.setText("查看作业包");
            listHomework.setAdapter(homeworkDetailAdapter);
            homeworkHeaderView.setVisibility(View.GONE);
            initData();
        } else if (mode == 2) {//看总作业
            activityTittle.setText(R.string.str_homework_total);
            homeworkHeaderView.setVisibility(View.VISIBLE);
            // Header listeners are wired before the first load. initNetData then fetches the
            // classes, which chains into the first homework request.
            initHeadAdapter();
            initNetData();
        }

    }

    /**
     * On failure or a refused answer the loading dialog from initNetData is closed. On success it
     * stays open until getHomeWorkList finishes.
     */
    private void getClassList() {

        NetClient.getNetClient().getDataByGet(this, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                LoaddingDialog.closeDialog();
            }

            @Override
            public void onResponse(String response) {
                updateClassUI(response);
            }
        }, "/api/edu/v1/teacher/class/list", authorization);
    }

    /**
     * 更新班级列表
     */
    private void updateClassUI(String response) {
        // The code is compared as text, so both a numeric 200 and the string "200" count as
        // success.
        Map<String, Object> resultData = (Map) JsonUtils.jsonParse(response);
        if (String.valueOf(resultData.get("code")).equals("200")) {
            Map<String, Object> data = (Map) resultData.get("data");
            List<Map<String, Object>> classList = (List<Map<String, Object>>) data.get("class_list");
            // The homework list is requested only after the classes arrive, and it reuses the
            // loading dialog that initNetData opened.
            homeworkHeaderView.setClassData(classList);
            getHomeWorkList();
        } else {
            LoaddingDialog.closeDialog();
            Toast.makeText(this, String.valueOf(resultData.get("errors")), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sent as the "option" parameter; it is 0 until the header's mode click listener sets it.
     */
    private int workId;

    /**
     * 获取作业列表/考试列表
     */
    private void getHomeWorkList() {
        // Class 5, type 2 and option 0 give "...?class_id=5&type=2&option=0&school_id=1", with
        // school_id always 1. RxLife.asOnMain delivers the result on the main thread and ties the
        // subscription to this activity's lifecycle.
        RxHttp.get("/api/homework/v1/teacher/package/homework/list/?class_id=" + mClassId + "&type=" + selectMode + "&option=" + workId + "&school_id=" + 1).asString().as(RxLife.asOnMain(this)).subscribe(s -> {
            LoaddingDialog.closeDialog();
            updateHomeworkUI(s);
        }, new SingleHomeworkActivityErrorHandler(this));
    }

    /**
     * Closes the dialog and shows the ErrorInfo message. It is package-private rather than
     * private, so other classes in this package can call it.
     */
    void onHomeWorkListError(ErrorInfo info) {
        LoaddingDialog.closeDialog();
        Toast.makeText(this, info.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新作业列表
     */
    private void updateHomeworkUI(String s) {
        HomeWorkAndExamInfo homeWorkAndExamInfo = JSON.parseObject(s, HomeWorkAndExamInfo.class);
        if (homeWorkAndExamInfo.getCode() == AppConstant.SUCCESS_CODE) {
            homeworkDetailAdapter.setData(homeWorkAndExamInfo.getData());
            // Posting queues reSetImage on the header's message queue, so it runs after the
            // current main-thread work that applied the new data.
            homeworkHeaderView.post(() -> homeworkHeaderView.reSetImage());
        } else {
            Toast.makeText(this, homeWorkAndExamInfo.getErrors(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 入口为查看总作业时，初始化网络数据
     */
    private void initNetData() {
        LoaddingDialog.createLoadingDialog(this, "正在加载");
        getClassList();

    }

    /**
     * 初始化RecyclerView头部
     */
    private void initHeadAdapter() {
        // A tab changes the type and a grade changes the class id. Each reopens the dialog and
        // reloads while keeping the other selections.
        homeworkHeaderView.setOnSelectListener(new HomeworkHeaderView.OnSelectListener() {
            @Override
            public void onSelectTab(int position) {
                selectMode = position;
                LoaddingDialog.createLoadingDialog(SingleHomeworkActivity.this, "正在加载");
                getHomeWorkList();
            }

            @Override
            public void onSelectGrade(int position) {
                mClassId = position;
                LoaddingDialog.createLoadingDialog(SingleHomeworkActivity.this, "正在加载");
                getHomeWorkList();
            }
        });
        // The lambda parameter shadows the field, so the assignment must qualify the field with
        // the activity.
        homeworkHeaderView.setOnClickModeListener(workId -> {
            SingleHomeworkActivity.this.workId = workId;
            LoaddingDialog.createLoadingDialog(SingleHomeworkActivity.this, "正在加载");
            getHomeWorkList();
        });
        listHomework.setAdapter(homeworkDetailAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The Serializable "data" record is wrapped in a one-element list for the adapter. If it
        // is absent, the adapter stays empty and shows its empty view.
        Bundle bundleData = getIntent().getBundleExtra("bundleData");
        if (bundleData != null) {
            HEData heData = (HEData) bundleData.getSerializable("data");
            if (heData != null) {
                List<HEData> list = new ArrayList<>();
                list.add(heData);
                homeworkDetailAdapter.setData(list);
            }
        }
    }


    private void initAdapter() {
        homeworkDetailAdapter = new HomeworkDetailAdapter(mContext);
        homeworkDetailAdapter.setShowEmptyView(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        listHomework.setLayoutManager(linearLayoutManager);
        // With no item animator, setData refreshes redraw rows without change animations.
        listHomework.setItemAnimator(null);


        homeworkDetailAdapter.setmOnItemClickListener(new HomeworkDetailAdapter.OnItemClickListener() {
            @Override
            public void onClickSeeDetail(String copyText, int homeworkId, int count) {
                // Kept so getSingleHomework can reload this record when StudentScoreActivity
                // returns.
                mHomeworkId = String.valueOf(homeworkId);
                Intent intent = new Intent(mContext, StudentScoreActivity.class);
                intent.putExtra("homeworkId", homeworkId);
                intent.putExtra("cat", count);
                intent.putExtra("copytext", copyText);
                startActivityForResult(intent, REQUEST_DETAIL_CODE);
            }

            @Override
            public void onClickChange(int homeworkId, String startTime, String endTime, String detailedStartTime, String detailedEndTime, HomeworkDetailAdapter.ViewHolder viewHolder) {
                // Kept so the times returned by ChangeHomeworkActivity can be patched into this
                // row without a reload.
                mViewHolder = viewHolder;
                Intent intent = new Intent(mContext, ChangeHomeworkActivity.class);
                intent.putExtra("homeworkId", homeworkId);
                intent.putExtra("startTime", startTime);
                intent.putExtra("detailedStartTime", detailedStartTime);
                intent.putExtra("detailedEndTime", detailedEndTime);
                intent.putExtra("endTime", endTime);

                startActivityForResult(intent, REQUEST_CHANGE_HOMEWORK_CODE);
            }

            @Override
            public void onDelete(String title, int homeworkId) {
                // The delete request runs only after the user confirms in ManageDialog, and the
                // "正在删除" dialog opens at that point.
                ManageDialog manageDialog = new ManageDialog(mContext, "是否删除作业 " + title);
                manageDialog.setOnItemClickListener(() -> {
                    LoaddingDialog.createLoadingDialog(mContext, "正在删除");
                    deleteHomework(homeworkId);
                });
                manageDialog.show();
            }
        });
    }

    /**
     * 删除作业
     */
    private void deleteHomework(int homeworkId) {

        Map<String, Object> map = new HashMap<>();
        map.put("homework_id", homeworkId);
        // The dialog closes before updateDeleteHomeworkUI runs, so a reload there opens a fresh
        // one.
        NetClient.getNetClient().getData(map, mContext, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                LoaddingDialog.closeDialog();
            }

            @Override
            public void onResponse(String response) {
                LoaddingDialog.closeDialog();
                updateDeleteHomeworkUI(response);
            }
        }, "homework/v1/homework/delete", authorization);
    }

    /**
     * 更新删除作业UI
     */
    private void updateDeleteHomeworkUI(String response) {
        Map<String, Object> resultData = (Map) JsonUtils.jsonParse(response);
        // In mode 0 the only record is gone, so the screen returns REQUEST_DETAIL_CODE and
        // finishes; other modes reload the list. A non-200 answer shows no message.
        if (String.valueOf(resultData.get("code")).equals("200")) {
            ToastUtil.showToast("删除成功！");
            if (mode == 0) {
                setResult(REQUEST_DETAIL_CODE);
                finish();
            } else {
                LoaddingDialog.createLoadingDialog(this, "正在加载");
                getHomeWorkList();
            }
        }

    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A change result is handled only when a holder was recorded and data came back. Mode 1
        // reloads the whole list, and modes 0 and 2 patch the holder's start and end text.
        if (requestCode == REQUEST_CHANGE_HOMEWORK_CODE && mViewHolder != null && data != null) {
            //从修改作业页面返回
            if (mode == 1) {
                LoaddingDialog.createLoadingDialog(this, "正在加载");
                getHomeWorkList();
            } else {
                String startTime = data.getStringExtra("startTime");
                String endTime = data.getStringExtra("endTime");
                mViewHolder.startTime.setText(startTime);
                mViewHolder.endTime.setText(endTime);
            }
        } else if (requestCode == REQUEST_DETAIL_CODE) {
            //从作业详情页面返回，刷新数据
            if (mode == 1) {
                LoaddingDialog.createLoadingDialog(this, "正在加载");
                getHomeWorkList();
            } else {
                // This branch runs whatever the resultCode, including a cancel, and refreshes only
                // the record in mHomeworkId.
                LoaddingDialog.createLoadingDialog(this, "正在加载");
                getSingleHomework();
            }
        }
    }

    /**
     * The record id is appended to the path. The answer replaces all adapter data through
     * updateSingleHomeworkUi.
     */
    private void getSingleHomework() {
        NetClient.getNetClient().getDataByGet(this, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                LoaddingDialog.closeDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.i("88hhhf", response);
                LoaddingDialog.closeDialog();
                updateSingleHomeworkUi(response);
            }
        }, "homework/v1/homework/refresh/" + mHomeworkId, authorization);
    }

    /**
     * 更新操作后数据
     */
    private void updateSingleHomeworkUi(String s) {
        HomeWorkAndExamInfo homeWorkAndExamInfo = JSON.parseObject(s, HomeWorkAndExamInfo.class);
        if (homeWorkAndExamInfo.getCode() == AppConstant.SUCCESS_CODE) {
            // setData replaces the whole list, so in mode 2 the list afterwards holds only what
            // this refresh returned.
            homeworkDetailAdapter.setData(homeWorkAndExamInfo.getData());
        } else {
            Toast.makeText(this, homeWorkAndExamInfo.getErrors(), Toast.LENGTH_SHORT).show();
        }
    }
}
