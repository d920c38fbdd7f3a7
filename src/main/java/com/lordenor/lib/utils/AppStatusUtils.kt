package com.lordenor.lib.utils

import android.app.ActivityManager

/** Whether the app has no screen in the foreground. */
class AppStatusUtils private constructor() {
    fun isAppInBackground(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    companion object {
        val instance = AppStatusUtils()
    }
}
