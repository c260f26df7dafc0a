/*
 * Shows a non-cancelable alert that asks the user to enable a named permission in the settings.
 * The last dialog shown is kept so that hideDialog can dismiss it.
 */
package com.zallaro.teacher.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Tells the user that a permission was refused for good and offers the way to the settings.
 */
public class PermissionUtils {

    private final Activity activity;
    private AlertDialog dialog;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String permissionName, View.OnClickListener onSettings) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("请在设置中开启" + permissionName + "权限")
                .setCancelable(false)
                .setPositiveButton("去设置", null)
                .show();
        // The listener is set after show() because getButton returns null before the dialog is
        // shown. Set this way, it also keeps the button from dismissing the dialog by itself, so
        // the dialog stays up until hideDialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onSettings);
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
