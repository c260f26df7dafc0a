package com.zallaro.teacher.dialog;

import android.content.Context;

/**
 * A confirm dialog whose question is set before each show.
 */
public class CommonUseDialog extends ManageDialog {

    public CommonUseDialog(Context context) {
        super(context, "");
    }

    public void setData(String message) {
        setMessage(message);
    }

    public void setCommonCallBack(CommonCallBack commonCallBack) {
        setOnItemClickListener(commonCallBack::sure);
    }

    public interface CommonCallBack {
        void sure();
    }
}
