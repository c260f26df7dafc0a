package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.rxhttp.OnError$_CC;

/**
 * Stateless, so the one shared INSTANCE serves every sureComplete call and keeps no activity
 * reachable.
 */
public final class CompleteClassActivityErrorHandler implements OnError {
    public static final CompleteClassActivityErrorHandler INSTANCE = new CompleteClassActivityErrorHandler();

    private CompleteClassActivityErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Leaves the throwable to OnError's default accept instead of handling it here.
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            CompleteClassActivity._lambda$sureComplete$1(errorInfo);
        } catch (Throwable throwable) {
            // Checked and unchecked throwables leave unchanged; sneakyThrow never returns
            // normally.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, even if it is a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
