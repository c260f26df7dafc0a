package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.rxhttp.OnError$_CC;

/**
 * Forwards getRecycleViewData errors to its WrongTopicActivity and keeps that activity reachable
 * while this handler is.
 */
public final class WrongTopicRecycleViewErrorHandler implements OnError {
    private final WrongTopicActivity activity;

    public WrongTopicRecycleViewErrorHandler(WrongTopicActivity wrongTopicActivity) {
        this.activity = wrongTopicActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Relies on OnError's default accept for the raw throwable.
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$getRecycleViewData$1$WrongTopicActivity(errorInfo);
        } catch (Throwable throwable) {
            // Rethrows the original throwable as is; sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, even if it is a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
