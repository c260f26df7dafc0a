/*
 * Shows the teacher's classes in a RecyclerView, where each row can open a web page, edit,
 * transfer, complete, delete or lock/unlock its class. The list is reloaded from the server on
 * every resume, whenever the fragment is shown again, and after each delete or lock change. Each
 * reload clears mDataList and refills it, then notifies the adapter built over that list. Lock and
 * delete ask for confirmation first. A loading dialog opened before each request is closed on both
 * the success path and the failure path.
 */
package com.zallaro.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rxjava.rxlife.RxLife;
import com.zallaro.teacher.R;
import com.zallaro.teacher.activity.CompleteClassActivity;
import com.zallaro.teacher.activity.TranFerClassActivity;
import com.zallaro.teacher.activity.WebActivity;
import com.zallaro.teacher.activity.login.CreateClassActivity;
import com.zallaro.teacher.adapter.ClassListAdapter;
import com.zallaro.teacher.base.BaseFragment;
import com.zallaro.teacher.bean.class_manager.ClassManagerListData;
import com.zallaro.teacher.bean.class_manager.Class_list;
import com.zallaro.teacher.dialog.CommonUseDialog;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.dialog.ManageDialog;
import com.zallaro.teacher.http.NetClient;
import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.util.AppConstant;
import com.zallaro.teacher.util.JsonUtils;
import com.zallaro.teacher.util.SetAndGetValue;
import com.zallaro.teacher.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * comment：班级管理fragment
 */
public class ClassManagerFragment extends BaseFragment {


    @BindView(R.id.list_class)
    RecyclerView mRecycleView;
    Unbinder unbinder;
    /**
     * The list handed to classListAdapter. Positions reported by the adapter index into it, so
     * every change must be followed by a notify call.
     */
    private List<Class_list> mDataList;
    /**
     * Request code passed to startActivityForResult when opening the add-class screen.
     */
    private final int ADD_CLASS = 10001;
    private final int DELETE_CLASS = 10002;
    /**
     * The status sent in the next lock request. It is the opposite of the clicked row's
     * getStatus(). The user is told true means unlocking and false means locking.
     */
    private boolean isClock;
    private CommonUseDialog commonUseDialog;
    private SetAndGetValue setAndGetValue;
    private ClassListAdapter classListAdapter;
    /**
     * Level passed to the create-class screen. It comes from the first entry of the server's
     * level_list, otherwise from stored values, and empty or "null" text becomes an empty string.
     */
    private String level;
    /**
     * The row whose lock change is waiting for confirmation. It stays -1 until the first lock
     * click.
     */
    private int currentClockPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Binding must come first, because mRecycleView is null until ButterKnife fills it.
        unbinder = ButterKnife.bind(this, view);


        mDataList = new ArrayList<>();
        commonUseDialog = new CommonUseDialog(getActivity());
        setAndGetValue = new SetAndGetValue(getActivity());

        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over mDataList, so later clear/addAll calls on that list plus a
        // notify are what refresh the rows.
        classListAdapter = new ClassListAdapter(getContext(), mDataList);
        mRecycleView.setAdapter(classListAdapter);
        commonUseDialog.setCommonCallBack(new CommonUseDialog.CommonCallBack() {
            @Override
            public void sure() {
                commonUseDialog.dismiss();
                // The prompt is closed first, then the toggle is sent for the row that clockClass
                // recorded.
                clockOrUnclockClass(mDataList.get(currentClockPosition).getClass_id());
            }
        });
        classListAdapter.setOnClickListener(new ClassListAdapter.OnClickListener() {
            @Override
            public void onCLick(int position) {
                Class_list class_list = mDataList.get(position);
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("class_id", class_list.getClass_id());
                intent.putExtra("grade_name", class_list.getGrade_name());
                intent.putExtra("class_name", class_list.getClass_name());
                startActivity(intent);
            }

            @Override
            public void clockClass(int position) {
                currentClockPosition = position;
                // Example: a row with status true sets isClock to false, the prompt asks whether
                // to lock, and status false is sent.
                if (mDataList.get(position).getStatus()) {
                    isClock = false;
                    commonUseDialog.setData("是否锁定班级？");
                } else {
                    isClock = true;
                    commonUseDialog.setData("是否解锁班级？");
                }
                commonUseDialog.show();

            }

            @Override
            public void editCalss(int position) {
                Class_list class_list = mDataList.get(position);
                Intent intent = new Intent(getActivity(), CreateClassActivity.class);
                // The extras tell CreateClassActivity this is not a create, and pass the class's
                // current name, grade number and id.
                intent.putExtra("isCreateClass", false);
                intent.putExtra("isFromFragment", true);
                intent.putExtra("class_name", class_list.getClass_name());
                intent.putExtra("gradeId", class_list.getGrade_number());
                intent.putExtra("class_id", class_list.getClass_id());
                startActivity(intent);
            }

            @Override
            public void tranferClass(int position) {
                // The transfer screen takes a list of ids; here the list holds only this class.
                int class_id = mDataList.get(position).getClass_id();
                ArrayList<Integer> arrayList = new ArrayList<>();
                arrayList.add(class_id);
                Intent intent = new Intent(getActivity(), TranFerClassActivity.class);
                intent.putIntegerArrayListExtra("class_id_list", arrayList);
                startActivity(intent);
            }

            @Override
            public void compleClass(int position) {
                int mGraduationStatus = mDataList.get(position).getGraduation_status();
                Class_list class_list = mDataList.get(position);
                List<Class_list> list = new ArrayList<>();
                list.add(class_list);
                Intent intent = new Intent(getActivity(), CompleteClassActivity.class);
                intent.putExtra("graduation_status", mGraduationStatus);
                // The single row travels as a Serializable list, so Class_list must itself be
                // serializable for the intent extra to be written.
                intent.putExtra("listData", (Serializable) list);
                startActivity(intent);
            }

            @Override
            public void deleteClass(int position) {
                String className = mDataList.get(position).getClass_name();
                String gradeName = mDataList.get(position).getGrade_name();
                //实例化删除确认dialog
                ManageDialog manageDialog = new ManageDialog(getActivity(), gradeName + className, 1);
                //设置点击事件监听
                manageDialog.setOnItemClickListener(() -> {
                    // This loading dialog is closed by deleteGrade's callbacks on both success and
                    // failure; the id is read again by position when the user confirms.
                    LoaddingDialog.createLoadingDialog(getActivity(), "正在删除");
                    deleteGrade(mDataList.get(position).getClass_id());

                });
                //显示删除确认dialog
                manageDialog.show();

            }

        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_manager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws if it runs twice. commonUseDialog is dismissed so its window
        // is not left showing once the view is gone.
        unbinder.unbind();
        commonUseDialog.dismiss();
    }


    /**
     * Sends the class id to the delete endpoint through NetClient with the inherited authorization
     * value. Both callbacks close the loading dialog, but only a response goes on to
     * updateDeleteClassUI.
     */
    private void deleteGrade(int class_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("class_id", class_id);
        NetClient.getNetClient().getData(map, getActivity(), new NetClient.MyCallBack() {
            @Override
            public void onFailure(int response) {
                LoaddingDialog.closeDialog();
            }

            @Override
            public void onResponse(String response) {
                LoaddingDialog.closeDialog();
                updateDeleteClassUI(response);
            }
        }, "edu/v1/teacher/class/del", authorization);
    }


    private void updateDeleteClassUI(String data) {
        // code is compared as text, so both an integer 200 and the string "200" count as success.
        // For any other code the errors entry is shown, or the text "null" if it is absent.
        Map map = (Map) JsonUtils.jsonParse(data);
        String code = String.valueOf(map.get("code"));
        if (code.equals("200")) {
            ToastUtil.showToast("删除成功！");
            // After a successful delete the whole list is fetched again instead of removing the
            // row locally.
            getClassList();
        } else {
            String errors = String.valueOf(map.get("errors"));
            ToastUtil.showToast(errors);
        }

    }


    /**
     * 获取班级列表
     */
    private void getClassList() {
        // The list is emptied and the adapter notified before the request. The rows stay empty
        // while loading, and they stay empty if the request fails.
        mDataList.clear();
        classListAdapter.notifyDataSetChanged();
        LoaddingDialog.createLoadingDialog(getActivity(), "正在加载");
        // RxLife ties this request to the activity's lifecycle and delivers results on the main
        // thread.
        RxHttp.get("/api/edu/v1/teacher/class/list")
                .asString()
                .as(RxLife.asOnMain(getActivity()))
                .subscribe(o -> {
                    LoaddingDialog.closeDialog();
                    ClassManagerListData classManagerListData = JSON.parseObject(o, ClassManagerListData.class);
                    if (classManagerListData.getCode() == AppConstant.SUCCESS_CODE) {
                        List<Class_list> class_list = classManagerListData.getData().getClass_list();
                        mDataList.addAll(class_list);
                        classListAdapter.notifyDataSetChanged();
                        List<String> level_list = classManagerListData.getData().getLevel_list();
                        // Only the first level is used. Example: a level_list of "3" and "5" sets
                        // level to "3".
                        if (level_list != null && level_list.size() > 0) {
                            level = String.valueOf(level_list.get(0));
                        } else {
                            level = setAndGetValue.getLevel();
                            // A stored level that is null, empty or the literal text "null" is
                            // turned into an empty string.
                            if (TextUtils.isEmpty(level) || level == null || "null".equals(level)) {
                                level = "";
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), classManagerListData.getErrors(), Toast.LENGTH_SHORT).show();
                    }
                }, ClassManagerGetListErrorHandler.INSTANCE);
    }

    /**
     * Error path for the list request. It closes the loading dialog opened by getClassList and
     * shows the error message; mDataList stays empty from the earlier clear.
     */
    static void onClassListError(ErrorInfo errorInfo) {
        LoaddingDialog.closeDialog();
        ToastUtil.showToast(errorInfo.getErrorMsg());
    }

    /**
     * 班级解锁 锁定
     */
    private void clockOrUnclockClass(int class_id) {
        // The loading text follows isClock, which was set when the row's lock button was clicked.
        if (isClock) {
            LoaddingDialog.createLoadingDialog(getActivity(), "正在解锁班级");
        } else {
            LoaddingDialog.createLoadingDialog(getActivity(), "正在锁定班级");
        }
        // Posts class_id and the new boolean status as a JSON body. This request is tied to the
        // fragment's lifecycle, not the activity's.
        RxHttp
                .postJson("api/edu/v1/class/status/change")
                .add("class_id", class_id)
                .add("status", isClock)
                .asString()
                .as(RxLife.asOnMain(ClassManagerFragment.this))
                .subscribe(s -> {
                    LoaddingDialog.closeDialog();
                    JSONObject jsonObject = JSON.parseObject(s);
                    // Whether the server accepts the change or reports an error, the list is
                    // reloaded afterwards to show its current lock state.
                    if (AppConstant.SUCCESS_CODE == jsonObject.getInteger("code")) {
                        if (isClock) {
                            Toast.makeText(getActivity(), "已解锁", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "已锁定", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("errors"), Toast.LENGTH_SHORT).show();
                    }
                    //刷新列表
                    getClassList();

                }, ClassManagerClockErrorHandler.INSTANCE);
    }

    /**
     * Error path for the lock request. It closes the loading dialog and shows the message; unlike
     * the success path, it does not reload the list.
     */
    static void onClockOrUnclockClassError(ErrorInfo errorInfo) {
        LoaddingDialog.closeDialog();
        ToastUtil.showToast(errorInfo.getErrorMsg());
    }

    /**
     * Opens the create-class screen with the level found by the last list load, or an empty string
     * if none was found.
     */
    @OnClick(R.id.add_class)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), CreateClassActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("isFromFragment", true);
        startActivityForResult(intent, ADD_CLASS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also picks up changes made in the create, edit, transfer and
        // complete screens opened above.
        getClassList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show/hide do not get onResume, so the list is also reloaded each
        // time this one becomes visible.
        if (!hidden) {
            getClassList();
        }
    }
}
