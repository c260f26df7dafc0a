/*
 * Hands each request error from the OnError callback to onDownLoadListError of the
 * LookSimulationAnswerActivity given at construction.
 */
package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class LookSimulationAnswerActivityErrorHandler implements OnError {
    /**
     * This is set once and never replaced, so every error goes to the same activity for this
     * handler's whole life.
     */
    private final LookSimulationAnswerActivity activity;

    public LookSimulationAnswerActivityErrorHandler(LookSimulationAnswerActivity lookSimulationAnswerActivity) {
        this.activity = lookSimulationAnswerActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.onDownLoadListError(errorInfo);
    }
}
