package com.zallaro.teacher.fragment;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

/**
 * Shared stateless handler. It reports a failed class-list request from ClassManagerFragment.
 */
public final class _$$Lambda$ClassManagerFragment$zaQ2DtTSLQb3MCjcUGmUux6zRAg implements OnError {
    public static final _$$Lambda$ClassManagerFragment$zaQ2DtTSLQb3MCjcUGmUux6zRAg INSTANCE = new _$$Lambda$ClassManagerFragment$zaQ2DtTSLQb3MCjcUGmUux6zRAg();

    private _$$Lambda$ClassManagerFragment$zaQ2DtTSLQb3MCjcUGmUux6zRAg() {
    }

    /**
     * Passes the error straight to the static handler. No fragment instance is held.
     */
    public final void onError(ErrorInfo errorInfo) {
        ClassManagerFragment._lambda$getClassList$1(errorInfo);
    }
}
