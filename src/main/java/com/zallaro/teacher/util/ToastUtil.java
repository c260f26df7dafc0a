/*
 * Shows short toasts, either with a given context or with the application instance.
 */
package com.zallaro.teacher.util;

import android.content.Context;
import android.widget.Toast;

import com.zallaro.teacher.TeacherApplication;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(String message) {
        // The application instance lets callers that have no Activity or context at hand still
        // show a toast.
        showToast(TeacherApplication.getInstance(), message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
