/*
 * Hands each request error from the OnError callback to the static
 * CompleteClassActivity.onSureCompleteError.
 */
package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class CompleteClassActivityErrorHandler implements OnError {
    /**
     * The handler keeps no state because its target is static, so this one shared instance serves
     * every caller.
     */
    public static final CompleteClassActivityErrorHandler INSTANCE = new CompleteClassActivityErrorHandler();

    private CompleteClassActivityErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        CompleteClassActivity.onSureCompleteError(errorInfo);
    }
}
