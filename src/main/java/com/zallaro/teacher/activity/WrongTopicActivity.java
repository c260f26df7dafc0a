package com.zallaro.teacher.activity;

import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.rxhttp.ErrorInfo;

/**
 * The owner of three requests' error handlers; only those members are here.
 */
public class WrongTopicActivity extends BaseActivity {

    void onRecycleViewDataError(ErrorInfo errorInfo) {
        reportError(errorInfo);
    }

    void onSetCountNumError(ErrorInfo errorInfo) {
        reportError(errorInfo);
    }

    void onDeleteDataError(ErrorInfo errorInfo) {
        reportError(errorInfo);
    }
}
