/*
 * Shows one class's name and whether it has ended, and lets the teacher flip that state with a
 * single request. The class is the first element of the serialized listData list.
 * graduation_status from the intent chooses both the labels and the value sent, which is the
 * opposite of the current state. Success shows a toast and finishes; errors go to
 * CompleteClassActivityErrorHandler.INSTANCE.
 */
package com.zallaro.teacher.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rxjava.rxlife.RxLife;
import com.zallaro.teacher.R;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.bean.class_manager.Class_list;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.http.NetWorkModle;
import com.zallaro.teacher.manager.MyActivityManager;
import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.util.ToastUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Completes the class of the listData extra, or restores it when graduation_status is 1.
 */
public class CompleteClassActivity extends BaseActivity {

    private Class_list classData;
    private int graduationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_class);
        MyActivityManager.getScreenManagerInstance().pushActivity(this);
        // Only element 0 is used, so the listData extra must hold a non-empty list of classes.
        classData = ((List<Class_list>) getIntent().getSerializableExtra("listData")).get(0);
        // Any status other than 1, including the default 0 for a missing extra, counts as not
        // ended.
        graduationStatus = getIntent().getIntExtra("graduation_status", 0);
        ((TextView) findViewById(R.id.activity_tittle)).setText("结课");
        ((TextView) findViewById(R.id.text_class)).setText(classData.getGrade_name() + classData.getClass_name()
                + (graduationStatus == 1 ? "：已结课" : "：未结课"));
        TextView sure = findViewById(R.id.text_sure);
        sure.setText(graduationStatus == 1 ? "恢复班级" : "确定结课");
        sure.setOnClickListener(v -> sureComplete());
        findViewById(R.id.back_layout).setOnClickListener(v -> finish());
    }

    private void sureComplete() {
        LoaddingDialog.createLoadingDialog(this, "正在提交");
        RxHttp.postJson(NetWorkModle.CLASS_COMPLETE_OR_RESOTRE_PATH)
                .add("class_id", classData.getClass_id())
                .add("graduation_status", graduationStatus == 1 ? 0 : 1)
                .asResponse(JSONObject.class)
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    LoaddingDialog.closeDialog();
                    // The toast is chosen from the status read before the request, so a start
                    // status of 1 reports the class as restored.
                    ToastUtil.showToast(graduationStatus == 1 ? "班级已恢复" : "班级已结课");
                    finish();
                }, CompleteClassActivityErrorHandler.INSTANCE);
    }

    /**
     * Static, so it needs no activity instance. It only closes the loading dialog and shows the
     * server's error message, and the screen stays open.
     */
    static void onSureCompleteError(ErrorInfo errorInfo) {
        LoaddingDialog.closeDialog();
        ToastUtil.showToast(errorInfo.getErrorMsg());
    }
}
