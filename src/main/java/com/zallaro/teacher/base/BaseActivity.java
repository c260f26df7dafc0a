package com.zallaro.teacher.base;

import android.support.v7.app.AppCompatActivity;

import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.util.ToastUtil;

public class BaseActivity extends AppCompatActivity {

    /**
     * The signed-in token; SharedPrefenceUtils.setAuthorization keeps it equal to the saved one.
     */
    public static String authorization;

    /**
     * What a failed request's error handler does: close the loading dialog and show the message.
     */
    protected void reportError(ErrorInfo errorInfo) {
        LoaddingDialog.closeDialog();
        ToastUtil.showToast(this, errorInfo.getErrorMsg());
    }
}
