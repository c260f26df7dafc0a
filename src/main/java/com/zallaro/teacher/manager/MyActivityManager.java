/*
 * Process-wide registry of activities, held through weak references so that a registered screen
 * can still be garbage-collected. closeAll finishes each one that is still alive and then empties
 * the list.
 */
package com.zallaro.teacher.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so that leaving the app can close them all.
 */
public class MyActivityManager {

    private static MyActivityManager instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized MyActivityManager getScreenManagerInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void closeAll() {
        // An entry whose activity was already collected yields null and is skipped. One that is
        // already finishing is not finished again.
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
