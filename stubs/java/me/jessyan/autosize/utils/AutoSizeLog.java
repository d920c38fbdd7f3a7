// Stand-in for AndroidAutoSize (not served by any registry): only the members this project calls.
package me.jessyan.autosize.utils;

import android.util.Log;

/** Debug switch for AutoSize's own log lines. */
public final class AutoSizeLog {
    private static boolean debug;

    private AutoSizeLog() {}

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void d(String message) {
        if (debug) {
            Log.d("AndroidAutoSize", message);
        }
    }
}
