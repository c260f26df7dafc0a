/*
 * Shows a homework's detailed start and end times from the intent extras in two editable fields
 * and posts them with the homework id when save is tapped. A loading dialog covers the request. On
 * success the activity closes the dialog, returns the server's start_time and end_time to the
 * caller and finishes. Failures go to BaseActivity's reportError.
 */
package com.zallaro.teacher.activity;

import android.content.Intent;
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
import com.zallaro.teacher.rxhttp.OnError;

import rxhttp.wrapper.param.RxHttp;

/**
 * Changes a homework's start and end time ("yyyy-MM-dd HH:mm"). On success it returns RESULT_OK
 * with the new startTime and endTime in the list's short form.
 */
public class ChangeHomeworkActivity extends BaseActivity {

    private EditText editStartTime;
    private EditText editEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_homework);
        MyActivityManager.getScreenManagerInstance().pushActivity(this);
        ((TextView) findViewById(R.id.activity_tittle)).setText("修改作业时间");
        editStartTime = findViewById(R.id.edit_start_time);
        editEndTime = findViewById(R.id.edit_end_time);
        editStartTime.setText(getIntent().getStringExtra("detailedStartTime"));
        editEndTime.setText(getIntent().getStringExtra("detailedEndTime"));
        findViewById(R.id.back_layout).setOnClickListener(v -> finish());
        findViewById(R.id.text_save).setOnClickListener(v -> changeHomework());
    }

    private void changeHomework() {
        LoaddingDialog.createLoadingDialog(this, "正在保存");
        // homework_id falls back to 0 when the extra is missing. The times are sent trimmed, in
        // whatever form the user typed them.
        RxHttp.postJson(NetWorkModle.CHANGE_HOMEWORK)
                .add("homework_id", getIntent().getIntExtra("homeworkId", 0))
                .add("start_time", editStartTime.getText().toString().trim())
                .add("end_time", editEndTime.getText().toString().trim())
                .asResponse(JSONObject.class)
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    // The returned extras hold the server's values rather than the typed ones, so
                    // the caller receives the form the server sends back.
                    LoaddingDialog.closeDialog();
                    Intent intent = new Intent();
                    intent.putExtra("startTime", data.getString("start_time"));
                    intent.putExtra("endTime", data.getString("end_time"));
                    setResult(RESULT_OK, intent);
                    finish();
                }, (OnError) this::reportError);
    }
}
