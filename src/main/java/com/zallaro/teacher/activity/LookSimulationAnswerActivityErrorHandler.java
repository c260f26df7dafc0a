package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.rxhttp.OnError$_CC;

/**
 * Sends errors to getDownLoadList's handler on the given activity, and keeps that activity
 * reachable as long as this handler is.
 */
public final class LookSimulationAnswerActivityErrorHandler implements OnError {
    private final LookSimulationAnswerActivity activity;

    public LookSimulationAnswerActivityErrorHandler(LookSimulationAnswerActivity lookSimulationAnswerActivity) {
        this.activity = lookSimulationAnswerActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Hands the throwable to OnError's default accept.
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$getDownLoadList$1$LookSimulationAnswerActivity(errorInfo);
        } catch (Throwable throwable) {
            // Rethrows whatever the activity method threw, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, even if it is a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
