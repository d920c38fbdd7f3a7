package unnamed

import android.content.Context

/** Something that has a Context (used to reach the app's folders). */
interface ConnectInfoHandler2 {
    val context: Context
}
