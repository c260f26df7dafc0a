package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.rxhttp.OnError$_CC;

/**
 * One of several WrongTopicActivity handlers; this one forwards deleteData errors and keeps the
 * activity reachable.
 */
public final class WrongTopicDeleteErrorHandler implements OnError {
    private final WrongTopicActivity activity;

    public WrongTopicDeleteErrorHandler(WrongTopicActivity wrongTopicActivity) {
        this.activity = wrongTopicActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The throwable goes through OnError's default accept.
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$deleteData$5$WrongTopicActivity(errorInfo);
        } catch (Throwable throwable) {
            // Checked throwables escape unwrapped, just like unchecked ones.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, even if it is a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
