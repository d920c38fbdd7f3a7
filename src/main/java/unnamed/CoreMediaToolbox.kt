package unnamed

import android.content.Context

/**
 * Start-up hints of the media pages.
 */
object CoreMediaToolbox {
    private const val KEY_OPEN_REALTIME_FILE_PREVIEW = "open_realtime_file_preview"

    /** Whether a cold start should open the files tab; the request is consumed by this call. */
    @JvmStatic
    fun shouldOpenRealtimeFilePreview(context: Context): Boolean {
        val prefs = ConfigConstants.get()
        val open = prefs.getBoolean(KEY_OPEN_REALTIME_FILE_PREVIEW, false)
        if (open) prefs.remove(KEY_OPEN_REALTIME_FILE_PREVIEW)
        Logger2.log(3, "CoreMediaToolbox", "shouldOpenRealtimeFilePreview=$open app=${context.packageName}")
        return open
    }
}
