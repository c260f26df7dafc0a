package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.rxhttp.OnError$_CC;

/**
 * Forwards getHomeWorkList errors to the activity passed in, and keeps that activity reachable
 * while this handler is.
 */
public final class SingleHomeworkActivityErrorHandler implements OnError {
    private final SingleHomeworkActivity activity;

    public SingleHomeworkActivityErrorHandler(SingleHomeworkActivity singleHomeworkActivity) {
        this.activity = singleHomeworkActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The throwable goes through OnError's default accept, not this class.
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$getHomeWorkList$1$SingleHomeworkActivity(errorInfo);
        } catch (Throwable throwable) {
            // Any throwable, checked included, propagates unchanged; sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, even if it is a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
