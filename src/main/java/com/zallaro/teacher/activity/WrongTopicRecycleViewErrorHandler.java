/*
 * Hands each request error from the OnError callback to onRecycleViewDataError of the
 * WrongTopicActivity given at construction.
 */
package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class WrongTopicRecycleViewErrorHandler implements OnError {
    /**
     * This is set once and never replaced, so one handler serves exactly one activity.
     */
    private final WrongTopicActivity activity;

    public WrongTopicRecycleViewErrorHandler(WrongTopicActivity wrongTopicActivity) {
        this.activity = wrongTopicActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.onRecycleViewDataError(errorInfo);
    }
}
