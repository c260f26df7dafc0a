/*
 * Hands each request error from the OnError callback to onFeedBackError of the
 * UserFeedBackActivity given at construction.
 */
package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class UserFeedBackActivityErrorHandler implements OnError {
    /**
     * This is set once and never replaced, so one handler serves exactly one activity.
     */
    private final UserFeedBackActivity activity;

    public UserFeedBackActivityErrorHandler(UserFeedBackActivity userFeedBackActivity) {
        this.activity = userFeedBackActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.onFeedBackError(errorInfo);
    }
}
