package unnamed

import android.content.pm.PackageManager

/** The distribution channel named in the manifest's CHANNEL meta-data ("AndroidChannel" if absent). */
object ChannelHelper {
    @JvmStatic
    fun getChannel(): String {
        val app = AppHolder.application
        return try {
            val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("CHANNEL")?.toString() ?: "AndroidChannel"
        } catch (e: PackageManager.NameNotFoundException) {
            "AndroidChannel"
        }
    }
}
