/*
 * Hands each request error from the OnError callback to onStudentMessageError of the
 * StudentListActivity given at construction.
 */
package com.zallaro.teacher.activity;

import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.rxhttp.OnError;

public final class StudentListActivityErrorHandler implements OnError {
    /**
     * This is set once and never replaced, so one handler serves exactly one activity.
     */
    private final StudentListActivity activity;

    public StudentListActivityErrorHandler(StudentListActivity studentListActivity) {
        this.activity = studentListActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.onStudentMessageError(errorInfo);
    }
}
