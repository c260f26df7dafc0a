package com.zallaro.teacher.activity;

import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.rxhttp.ErrorInfo;

/**
 * The owner of three requests' error handlers; only those members are here.
 */
public class WrongTopicActivity extends BaseActivity {

    void _lambda$getRecycleViewData$1$WrongTopicActivity(ErrorInfo errorInfo) {
        reportError(errorInfo);
    }

    void _lambda$setCountNum$3$WrongTopicActivity(ErrorInfo errorInfo) {
        reportError(errorInfo);
    }

    void _lambda$deleteData$5$WrongTopicActivity(ErrorInfo errorInfo) {
        reportError(errorInfo);
    }
}
