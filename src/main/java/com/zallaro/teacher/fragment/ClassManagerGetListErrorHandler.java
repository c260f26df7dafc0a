/*
 * Stateless OnError that passes each ErrorInfo unchanged to the static
 * ClassManagerFragment.onClassListError, so the one shared INSTANCE can serve every request.
 */
package com.zallaro.teacher.fragment;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class ClassManagerGetListErrorHandler implements OnError {
    public static final ClassManagerGetListErrorHandler INSTANCE = new ClassManagerGetListErrorHandler();

    private ClassManagerGetListErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        ClassManagerFragment.onClassListError(errorInfo);
    }
}
