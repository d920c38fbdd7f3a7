package appinit

import android.content.Context

/** Whether the app's start-up (device manager set-up) has finished, kept across processes. */
object AppInitManager {
    private const val NAME = "app_init"
    private const val KEY = "initialized"

    fun setInitialized(context: Context, initialized: Boolean) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY, initialized).apply()
    }
}
