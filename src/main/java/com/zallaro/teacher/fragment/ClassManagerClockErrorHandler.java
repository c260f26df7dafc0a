/*
 * Stateless OnError that passes each ErrorInfo unchanged to the static
 * ClassManagerFragment.onClockOrUnclockClassError, so the one shared INSTANCE can serve every
 * request.
 */
package com.zallaro.teacher.fragment;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class ClassManagerClockErrorHandler implements OnError {
    public static final ClassManagerClockErrorHandler INSTANCE = new ClassManagerClockErrorHandler();

    private ClassManagerClockErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        ClassManagerFragment.onClockOrUnclockClassError(errorInfo);
    }
}
