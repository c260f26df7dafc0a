/*
 * Hands each request error from the OnError callback to onDeleteDataError of the
 * WrongTopicActivity given at construction.
 */
package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class WrongTopicDeleteErrorHandler implements OnError {
    /**
     * This is set once and never replaced, so one handler serves exactly one activity.
     */
    private final WrongTopicActivity activity;

    public WrongTopicDeleteErrorHandler(WrongTopicActivity wrongTopicActivity) {
        this.activity = wrongTopicActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.onDeleteDataError(errorInfo);
    }
}
