package com.zallaro.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.teacher.R;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.http.NetClient;
import com.zallaro.teacher.http.NetWorkModle;
import com.zallaro.teacher.manager.MyActivityManager;
import com.zallaro.teacher.util.JsonUtils;
import com.zallaro.teacher.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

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
        Map<String, Object> map = new HashMap<>();
        map.put("homework_id", getIntent().getIntExtra("homeworkId", 0));
        map.put("start_time", editStartTime.getText().toString().trim());
        map.put("end_time", editEndTime.getText().toString().trim());
        LoaddingDialog.createLoadingDialog(this, "正在保存");
        NetClient.getNetClient().getData(map, this, new NetClient.MyCallBack() {
            @Override
            public void onResponse(String response) {
                LoaddingDialog.closeDialog();
                Map<String, Object> result = (Map<String, Object>) JsonUtils.jsonParse(response);
                if (!String.valueOf(result.get("code")).equals("200")) {
                    ToastUtil.showToast(String.valueOf(result.get("errors")));
                    return;
                }
                Map<String, Object> data = (Map<String, Object>) result.get("data");
                Intent intent = new Intent();
                intent.putExtra("startTime", String.valueOf(data.get("start_time")));
                intent.putExtra("endTime", String.valueOf(data.get("end_time")));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int code) {
                LoaddingDialog.closeDialog();
                ToastUtil.showToast("网络错误，请重试");
            }
        }, NetWorkModle.CHANGE_HOMEWORK, authorization);
    }
}
