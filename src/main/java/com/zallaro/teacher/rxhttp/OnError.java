package com.zallaro.teacher.rxhttp;

import io.reactivex.functions.Consumer;

/**
 * An error consumer for RxHttp requests that hands each error on as an ErrorInfo.
 */
public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo errorInfo);
}
