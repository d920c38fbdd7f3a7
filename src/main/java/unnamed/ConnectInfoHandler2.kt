package unnamed

import android.content.Context

/** Something that has a Context (used to reach the app's folders). */
fun interface ConnectInfoHandler2 {
    val context: Context
        get() = contextOf()

    fun contextOf(): Context
}
