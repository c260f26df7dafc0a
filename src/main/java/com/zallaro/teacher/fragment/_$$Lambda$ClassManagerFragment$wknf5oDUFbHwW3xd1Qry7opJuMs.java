package com.zallaro.teacher.fragment;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

/**
 * Shared stateless handler. It reports a failed request from ClassManagerFragment's clock/unclock
 * class call.
 */
public final class _$$Lambda$ClassManagerFragment$wknf5oDUFbHwW3xd1Qry7opJuMs implements OnError {
    public static final _$$Lambda$ClassManagerFragment$wknf5oDUFbHwW3xd1Qry7opJuMs INSTANCE = new _$$Lambda$ClassManagerFragment$wknf5oDUFbHwW3xd1Qry7opJuMs();

    private _$$Lambda$ClassManagerFragment$wknf5oDUFbHwW3xd1Qry7opJuMs() {
    }

    /**
     * Passes the error straight to the static handler. No fragment instance is held.
     */
    public final void onError(ErrorInfo errorInfo) {
        ClassManagerFragment._lambda$clockOrUnclockClass$3(errorInfo);
    }
}
