package com.zallaro.teacher.activity;

import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.rxhttp.ErrorInfo;

/**
 * The owner of a request's error handler; only that member is here.
 */
public class UserFeedBackActivity extends BaseActivity {

    void onFeedBackError(ErrorInfo errorInfo) {
        reportError(errorInfo);
    }
}
