package com.zallaro.teacher.util;

import android.app.Activity;
import android.content.Intent;

import com.zallaro.teacher.activity.login.RegisterAuditActivity;

public class SkipToActivityUtil {

    private final Activity activity;

    public SkipToActivityUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the screen that tells a teacher whose account is not approved (examine_status other
     * than 2) how the review stands.
     */
    public void skipToRegisterAuditActivity(int examineStatus) {
        Intent intent = new Intent(activity, RegisterAuditActivity.class);
        intent.putExtra(RegisterAuditActivity.EXAMINE_STATUS, examineStatus);
        activity.startActivity(intent);
    }
}
