/*
 * Hands each request error from the OnError callback to the static
 * TranFerClassActivity.onSureTranferError.
 */
package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class TranFerClassSureTranferErrorHandler implements OnError {
    /**
     * The handler keeps no state because its target is static, so this one shared instance serves
     * every caller.
     */
    public static final TranFerClassSureTranferErrorHandler INSTANCE = new TranFerClassSureTranferErrorHandler();

    private TranFerClassSureTranferErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        TranFerClassActivity.onSureTranferError(errorInfo);
    }
}
