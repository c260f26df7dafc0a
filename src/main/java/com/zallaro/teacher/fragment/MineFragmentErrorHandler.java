/*
 * Each handler is bound to the MineFragment given at construction and passes every ErrorInfo to
 * that fragment's onUserMessageError.
 */
package com.zallaro.teacher.fragment;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class MineFragmentErrorHandler implements OnError {
    private final MineFragment fragment;

    public MineFragmentErrorHandler(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.fragment.onUserMessageError(errorInfo);
    }
}
