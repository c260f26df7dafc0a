package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.rxhttp.OnError$_CC;

/**
 * Sends detalFeedBack errors to the given activity, and keeps it reachable as long as this handler
 * is.
 */
public final class UserFeedBackActivityErrorHandler implements OnError {
    private final UserFeedBackActivity activity;

    public UserFeedBackActivityErrorHandler(UserFeedBackActivity userFeedBackActivity) {
        this.activity = userFeedBackActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Defers to OnError's default accept for raw throwables.
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$detalFeedBack$1$UserFeedBackActivity(errorInfo);
        } catch (Throwable throwable) {
            // Propagates the activity method's throwable as is, even a checked one.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, even if it is a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
