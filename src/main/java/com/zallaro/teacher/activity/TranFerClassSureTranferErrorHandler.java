package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.rxhttp.OnError$_CC;

/**
 * Holds no activity, so the single INSTANCE is shared by every sureTranfer call.
 */
public final class TranFerClassSureTranferErrorHandler implements OnError {
    public static final TranFerClassSureTranferErrorHandler INSTANCE = new TranFerClassSureTranferErrorHandler();

    private TranFerClassSureTranferErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Raw throwables go to OnError's default accept, not here.
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            TranFerClassActivity._lambda$sureTranfer$3(errorInfo);
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged; sneakyThrow itself never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, even if it is a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
