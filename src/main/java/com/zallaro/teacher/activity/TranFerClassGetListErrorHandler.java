/*
 * Hands each request error from the OnError callback to onListDataError of the
 * TranFerClassActivity given at construction.
 */
package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class TranFerClassGetListErrorHandler implements OnError {
    /**
     * This is set once and never replaced, so one handler serves exactly one activity.
     */
    private final TranFerClassActivity activity;

    public TranFerClassGetListErrorHandler(TranFerClassActivity tranFerClassActivity) {
        this.activity = tranFerClassActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.onListDataError(errorInfo);
    }
}
