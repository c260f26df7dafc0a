/*
 * Hands each request error from the OnError callback to onHomeWorkListError of the
 * SingleHomeworkActivity given at construction.
 */
package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class SingleHomeworkActivityErrorHandler implements OnError {
    /**
     * This is set once and never replaced, so one handler serves exactly one activity.
     */
    private final SingleHomeworkActivity activity;

    public SingleHomeworkActivityErrorHandler(SingleHomeworkActivity singleHomeworkActivity) {
        this.activity = singleHomeworkActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.onHomeWorkListError(errorInfo);
    }
}
