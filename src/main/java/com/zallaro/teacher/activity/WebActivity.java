/*
 * Prepares a class details page before H5Activity sets itself up. It writes the tittle and url
 * extras into its own intent from class_id, grade_name and class_name, and puts the saved token in
 * the url's query.
 */
package com.zallaro.teacher.activity;

import android.os.Bundle;

import com.zallaro.teacher.AppConfig;
import com.zallaro.teacher.activity.web.H5Activity;
import com.zallaro.teacher.util.SharedPrefenceUtils;

/**
 * A class's page, from the class_id, grade_name and class_name extras.
 */
public class WebActivity extends H5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int classId = getIntent().getIntExtra("class_id", 0);
        getIntent().putExtra("tittle", getIntent().getStringExtra("grade_name") + getIntent().getStringExtra("class_name"));
        getIntent().putExtra("url", AppConfig.getH5BaseUrl() + "tch/class/details/" + classId
                + "?phone=android&token=" + SharedPrefenceUtils.getAuthorization(this));
        // The extras are written before super.onCreate, so they are already in the intent when the
        // parent's onCreate runs. A missing class_id puts 0 in the path.
        super.onCreate(savedInstanceState);
    }
}
