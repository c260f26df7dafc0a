package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.rxhttp.OnError$_CC;

/**
 * Routes getDetailData errors to the given activity, and keeps that activity reachable for as long
 * as this handler is.
 */
public final class WrongTopicDetailErrorHandler implements OnError {
    private final WrongTopicDetailActivity activity;

    public WrongTopicDetailErrorHandler(WrongTopicDetailActivity wrongTopicDetailActivity) {
        this.activity = wrongTopicDetailActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Raw throwables go through OnError's default accept instead.
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$getDetailData$1$WrongTopicDetailActivity(errorInfo);
        } catch (Throwable throwable) {
            // Checked and unchecked throwables alike escape unchanged; sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, even if it is a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
