package com.zallaro.teacher.rxhttp;

/**
 * OnError's default accept as a static, for the handler classes that call it by name.
 */
public final class OnError$_CC {

    private OnError$_CC() {
    }

    public static void $default$accept(OnError onError, Throwable throwable) throws Exception {
        onError.onError(new ErrorInfo(throwable));
    }
}
