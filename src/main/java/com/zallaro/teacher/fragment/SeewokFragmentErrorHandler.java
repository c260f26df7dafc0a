/*
 * Each handler is bound to the SeewokFragment given at construction and passes every ErrorInfo to
 * that fragment's onHomeWorkListError.
 */
package com.zallaro.teacher.fragment;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class SeewokFragmentErrorHandler implements OnError {
    private final SeewokFragment fragment;

    public SeewokFragmentErrorHandler(SeewokFragment seewokFragment) {
        this.fragment = seewokFragment;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.fragment.onHomeWorkListError(errorInfo);
    }
}
