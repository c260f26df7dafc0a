package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.rxhttp.OnError$_CC;

/**
 * Routes getListData errors to the given activity, and keeps that activity reachable while this
 * handler exists.
 */
public final class TranFerClassGetListErrorHandler implements OnError {
    private final TranFerClassActivity activity;

    public TranFerClassGetListErrorHandler(TranFerClassActivity tranFerClassActivity) {
        this.activity = tranFerClassActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Leaves the throwable to OnError's default accept.
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$getListData$1$TranFerClassActivity(errorInfo);
        } catch (Throwable throwable) {
            // Whatever the activity method throws, checked or unchecked, escapes unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, even if it is a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
