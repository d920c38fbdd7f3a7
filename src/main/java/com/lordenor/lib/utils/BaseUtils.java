/*
 * Keeps one process-wide Application, set by init, and hands it or its application Context to code
 * with no Context of its own. Any read before init throws IllegalStateException, and a later init
 * replaces the stored instance. isServiceRunning uses getContext to reach the activity manager.
 */
package com.lordenor.lib.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

/** Holds the Application for code that has no Context at hand. */
public final class BaseUtils {
    private static Application application;

    private BaseUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        if (application == null) throw new IllegalStateException("BaseUtils.init was not called");
        return application;
    }

    public static Context getContext() {
        return getApplication().getApplicationContext();
    }

    /** True when a service of this class name runs in this app. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many entries are returned, and the match is on the
        // exact fully qualified class name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }
}
