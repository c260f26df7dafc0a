package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.rxhttp.OnError$_CC;

/**
 * Forwards setCountNum errors to its WrongTopicActivity and keeps that activity reachable while
 * this handler is.
 */
public final class WrongTopicSetCountErrorHandler implements OnError {
    private final WrongTopicActivity activity;

    public WrongTopicSetCountErrorHandler(WrongTopicActivity wrongTopicActivity) {
        this.activity = wrongTopicActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Leaves raw throwables to OnError's default accept.
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$setCountNum$3$WrongTopicActivity(errorInfo);
        } catch (Throwable throwable) {
            // Whatever the activity method throws, checked or not, propagates unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, even if it is a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
