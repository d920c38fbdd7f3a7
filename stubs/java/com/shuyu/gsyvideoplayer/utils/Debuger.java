// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/** The player's log switch. */
public final class Debuger {
    private static boolean enabled = true;

    private Debuger() {}

    public static void disable() {
        enabled = false;
    }

    public static void printfError(String message, Throwable e) {
        if (enabled) {
            Log.e("GSYVideoPlayer", message, e);
        }
    }
}
