package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;
import com.zallaro.teacher.rxhttp.OnError$_CC;

/**
 * Routes getStudentMessage errors to the activity passed in, and keeps it reachable for this
 * handler's lifetime.
 */
public final class StudentListActivityErrorHandler implements OnError {
    private final StudentListActivity activity;

    public StudentListActivityErrorHandler(StudentListActivity studentListActivity) {
        this.activity = studentListActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Relies on OnError's default accept for raw throwables.
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$getStudentMessage$1$StudentListActivity(errorInfo);
        } catch (Throwable throwable) {
            // Throwables from the activity method propagate as is, with no wrapping of checked
            // ones.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, even if it is a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
