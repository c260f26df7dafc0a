/*
 * Plain stand-in for the Bugly crash-report SDK (com.tencent.bugly.crashreport): the real one
 * keeps threads that reach an outside host. This one reports nothing; it only logs that the app
 * started it.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "crash report started for " + appId);
    }
}
