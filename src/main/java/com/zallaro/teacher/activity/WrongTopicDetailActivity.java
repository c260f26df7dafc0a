package com.zallaro.teacher.activity;

import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.rxhttp.ErrorInfo;

/**
 * The owner of a request's error handler; only that member is here.
 */
public class WrongTopicDetailActivity extends BaseActivity {

    void onDetailDataError(ErrorInfo errorInfo) {
        reportError(errorInfo);
    }
}
