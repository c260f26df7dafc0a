/*
 * Reads the installed app's version name from the package manager.
 */
package com.zallaro.teacher.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersionUtils {

    private AppVersionUtils() {
    }

    /**
     * The installed version name, such as "1.0.0".
     */
    public static String packageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the result is an empty string rather than an exception.
            return "";
        }
    }
}
