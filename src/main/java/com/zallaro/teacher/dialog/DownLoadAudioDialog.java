package com.zallaro.teacher.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zallaro.teacher.R;
import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.util.ToastUtil;

/**
 * The owner of the audio download's error handler; only that member is here.
 */
public class DownLoadAudioDialog extends Dialog {

    public DownLoadAudioDialog(Context context) {
        super(context, R.style.dialog);
    }

    void onDownAudioFileError(ErrorInfo errorInfo) {
        LoaddingDialog.closeDialog();
        ToastUtil.showToast(getContext(), errorInfo.getErrorMsg());
    }
}
