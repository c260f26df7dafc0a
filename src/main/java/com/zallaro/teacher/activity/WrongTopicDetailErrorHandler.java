/*
 * Hands each request error from the OnError callback to onDetailDataError of the
 * WrongTopicDetailActivity given at construction.
 */
package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class WrongTopicDetailErrorHandler implements OnError {
    /**
     * This is set once and never replaced, so every error goes to the same activity.
     */
    private final WrongTopicDetailActivity activity;

    public WrongTopicDetailErrorHandler(WrongTopicDetailActivity wrongTopicDetailActivity) {
        this.activity = wrongTopicDetailActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.onDetailDataError(errorInfo);
    }
}
