/*
 * Creates or edits a class from a name and a grade picked in a dialog. levelIndex chooses which
 * grade-name array the dialog lists and the first grade number its positions start from. gradeId
 * is the grade number sent to the server, and gradeName maps it back to a name within the current
 * level. save checks both inputs, then posts to CREATE_CLASS or UPDATE_CLASS and adds class_id
 * only when editing.
 */
package com.zallaro.teacher.activity.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rxjava.rxlife.RxLife;
import com.zallaro.teacher.R;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.dialog.SelectGradeDialog;
import com.zallaro.teacher.http.NetWorkModle;
import com.zallaro.teacher.manager.MyActivityManager;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.util.StringUtils;
import com.zallaro.teacher.util.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Creates a class for the "level" extra, or with isCreateClass false edits the class of the
 * class_id, class_name and gradeId extras. Grade numbers run on over the levels: 1-6 小学,
 * 7-12 中学, 13-16 大学.
 */
public class CreateClassActivity extends BaseActivity {

    /**
     * The three arrays are parallel: entry i of each describes the same level.
     */
    private static final String[] LEVELS = {"小学", "中学", "大学"};
    private static final int[] GRADE_ARRAYS = {R.array.grades_primary, R.array.grades_middle, R.array.grades_university};
    private static final int[] FIRST_GRADES = {1, 7, 13};

    private EditText editClassName;
    private TextView selectGrade;
    private boolean isCreateClass;
    private int levelIndex;
    private int gradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_class);
        MyActivityManager.getScreenManagerInstance().pushActivity(this);
        isCreateClass = getIntent().getBooleanExtra("isCreateClass", true);
        editClassName = findViewById(R.id.edit_class_name);
        selectGrade = findViewById(R.id.select_grade);
        ((TextView) findViewById(R.id.activity_tittle)).setText(isCreateClass ? "新建班级" : "编辑班级");
        if (isCreateClass) {
            // An unknown or missing level makes indexOf return -1, which Math.max turns into 0
            // (小学).
            levelIndex = Math.max(0, Arrays.asList(LEVELS).indexOf(getIntent().getStringExtra("level")));
        } else {
            // On create, gradeId stays 0 until a grade is picked, and save treats 0 as not chosen.
            // A missing gradeId extra on edit is also 0.
            gradeId = getIntent().getIntExtra("gradeId", 0);
            // The level follows from the grade range. For example, grade 9 is at least 7 but below
            // 13, which gives index 1 (中学).
            levelIndex = gradeId >= FIRST_GRADES[2] ? 2 : gradeId >= FIRST_GRADES[1] ? 1 : 0;
            selectGrade.setText(gradeName(gradeId));
            editClassName.setText(getIntent().getStringExtra("class_name"));
        }
        findViewById(R.id.back_layout).setOnClickListener(v -> finish());
        selectGrade.setOnClickListener(v -> {
            SelectGradeDialog dialog = new SelectGradeDialog(this, Arrays.asList(getResources().getStringArray(GRADE_ARRAYS[levelIndex])));
            dialog.setOnSelectListener(position -> {
                // Dialog positions are offsets within the level. For example, position 2 at level
                // 1 gives grade 7 + 2 = 9.
                gradeId = FIRST_GRADES[levelIndex] + position;
                selectGrade.setText(gradeName(gradeId));
            });
            dialog.show();
        });
        findViewById(R.id.text_save).setOnClickListener(v -> save());
    }

    private String gradeName(int grade) {
        String[] names = getResources().getStringArray(GRADE_ARRAYS[levelIndex]);
        // A grade outside the level's array gives an empty name instead of throwing. For example,
        // grade 3 at level 1 gives 3 - 7 = -4.
        int index = grade - FIRST_GRADES[levelIndex];
        return index >= 0 && index < names.length ? names[index] : "";
    }

    private void save() {
        String className = editClassName.getText().toString().trim();
        if (StringUtils.isEmpty(className)) {
            ToastUtil.showToast("请输入班级名称！");
            return;
        }
        if (gradeId == 0) {
            ToastUtil.showToast("请选择年级！");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("class_name", className);
        map.put("grade_number", gradeId);
        // grade_name is derived from grade_number, so the two values sent always match the current
        // level's array.
        map.put("grade_name", gradeName(gradeId));
        if (!isCreateClass) {
            // An edit identifies the class by its id, which is 0 if the extra is missing.
            map.put("class_id", getIntent().getIntExtra("class_id", 0));
        }
        LoaddingDialog.createLoadingDialog(this, "正在保存");
        RxHttp.postJson(isCreateClass ? NetWorkModle.CREATE_CLASS : NetWorkModle.UPDATE_CLASS)
                .addAll(map)
                .asResponse(JSONObject.class)
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    LoaddingDialog.closeDialog();
                    ToastUtil.showToast("保存成功！");
                    finish();
                }, (OnError) this::reportError);
    }
}
