/*
 * Hands each request error from the OnError callback to onSetCountNumError of the
 * WrongTopicActivity given at construction.
 */
package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class WrongTopicSetCountErrorHandler implements OnError {
    /**
     * This is set once and never replaced, so one handler serves exactly one activity.
     */
    private final WrongTopicActivity activity;

    public WrongTopicSetCountErrorHandler(WrongTopicActivity wrongTopicActivity) {
        this.activity = wrongTopicActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.onSetCountNumError(errorInfo);
    }
}
