/*
 * Keeps two values in the private preferences file named "privacy": whether the policy was
 * accepted, read as false until set, and the wall-clock time in milliseconds when the app was last
 * left.
 */
package util

import android.content.Context

/** Whether the user accepted the privacy policy, and when the app was last left. */
object PrivacyPrefs {
    private const val NAME = "privacy"
    private const val KEY_AGREED = "agreed"
    private const val KEY_EXIT = "last_exit"

    @JvmStatic
    fun isAgreed(context: Context): Boolean =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)

    @JvmStatic
    fun setAgreed(context: Context, agreed: Boolean) {
        // commit writes synchronously, so the value is stored before the call returns.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).commit()
    }

    @JvmStatic
    fun onAppExit(context: Context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(KEY_EXIT, System.currentTimeMillis()).commit()
    }
}
