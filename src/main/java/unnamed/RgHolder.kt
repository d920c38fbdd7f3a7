package unnamed

import android.content.Context

/** Holds the application context the connectivity monitor reads its service from. */
class RgHolder(context: Context, @JvmField val flag: Boolean) {
    @JvmField val context: Context = context.applicationContext ?: context
}
