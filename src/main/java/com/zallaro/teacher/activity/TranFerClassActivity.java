/*
 * Transfers the classes in the class_id_list extra to another teacher in two steps. Search looks
 * the teacher up by the typed phone number and keeps the returned teacher_id; confirm then posts
 * the class ids with that id. teacherId links the two steps: it is null until a search succeeds
 * and is reset to null when a search fails.
 */
package com.zallaro.teacher.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rxjava.rxlife.RxLife;
import com.zallaro.teacher.R;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.http.NetWorkModle;
import com.zallaro.teacher.manager.MyActivityManager;
import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.util.StringUtils;
import com.zallaro.teacher.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * Hands the classes of the class_id_list extra to the teacher with the phone number typed in.
 */
public class TranFerClassActivity extends BaseActivity {

    private EditText editPhone;
    private TextView teacherText;
    /**
     * Boxed so that null can mean no teacher found yet. fastjson's getInteger also returns null
     * when teacher_id is missing from the response.
     */
    private Integer teacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tranfer_class);
        MyActivityManager.getScreenManagerInstance().pushActivity(this);
        ((TextView) findViewById(R.id.activity_tittle)).setText("转让班级");
        editPhone = findViewById(R.id.edit_teacher_phone);
        teacherText = findViewById(R.id.text_teacher);
        findViewById(R.id.back_layout).setOnClickListener(v -> finish());
        findViewById(R.id.text_search).setOnClickListener(v -> getListData());
        findViewById(R.id.text_sure).setOnClickListener(v -> sureTranfer());
    }

    /**
     * Looks up the receiving teacher.
     */
    private void getListData() {
        // An empty phone number is rejected before any dialog or request.
        String phone = editPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入接收老师的手机号！");
            return;
        }
        LoaddingDialog.createLoadingDialog(this, "正在查询");
        RxHttp.postJson(NetWorkModle.CLASS_TRANFER_TEACHER_LIST_PATH)
                .add("phone", phone)
                .asResponse(JSONObject.class)
                .as(RxLife.asOnMain(this))
                .subscribe(teacher -> {
                    LoaddingDialog.closeDialog();
                    // A later search replaces the previous teacher, so confirm uses the last
                    // successful lookup.
                    teacherId = teacher.getInteger("teacher_id");
                    teacherText.setText("接收老师：" + teacher.getString("name") + "（" + teacher.getString("school_name") + "）");
                }, new TranFerClassGetListErrorHandler(this));
    }

    /**
     * Clearing the id and the label on a failed search stops confirm from sending the teacher from
     * an earlier search.
     */
    void onListDataError(ErrorInfo errorInfo) {
        teacherId = null;
        teacherText.setText("");
        reportError(errorInfo);
    }

    private void sureTranfer() {
        // No transfer request is sent until a search has produced a teacher id.
        if (teacherId == null) {
            ToastUtil.showToast("请先查询接收老师！");
            return;
        }
        LoaddingDialog.createLoadingDialog(this, "正在转让");
        RxHttp.postJson(NetWorkModle.CLASS_TRANFER_PATH)
                .add("class_id_list", getIntent().getIntegerArrayListExtra("class_id_list"))
                .add("teacher_id", teacherId)
                .asResponse(JSONObject.class)
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    LoaddingDialog.closeDialog();
                    ToastUtil.showToast("转让成功！");
                    finish();
                }, TranFerClassSureTranferErrorHandler.INSTANCE);
    }

    /**
     * Static, so it needs no activity instance. It closes the loading dialog and shows the
     * server's message but keeps the screen open, so the teacher can try again.
     */
    static void onSureTranferError(ErrorInfo errorInfo) {
        LoaddingDialog.closeDialog();
        ToastUtil.showToast(errorInfo.getErrorMsg());
    }
}
