package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.tencent.mmkv.MMKV

/**
 * The dashcam's address, used by both families' URLs ("http://" + host), and small app-wide
 * helpers. The host is taken, in order, from a value set at run time, the system property
 * dvr.device.host, the MMKV key dvr_device_host, then the family default: 192.168.0.1 for the CGI
 * (hisi) family, 192.168.1.254 for the command-id (novatek) family. A value may carry a port,
 * e.g. 127.0.0.1:8080.
 */
object CgiConfig {
    const val HOST_PROPERTY = "dvr.device.host"
    const val HOST_KEY = "dvr_device_host"
    const val HISI_HOST = "192.168.0.1"
    const val NOVATEK_HOST = "192.168.1.254"

    @Volatile
    private var hostOverride: String? = null

    @JvmStatic
    var host: String
        get() {
            hostOverride?.let { return it }
            System.getProperty(HOST_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            val saved = runCatching { MMKV.defaultMMKV().decodeString(HOST_KEY, null) }.getOrNull()
            if (!saved.isNullOrBlank()) return saved.trim()
            return if (DevicePlatformFactory.platform == "hisi") HISI_HOST else NOVATEK_HOST
        }
        set(value) {
            hostOverride = value
        }

    /** Bytes held in the app's internal and external cache folders. */
    @JvmStatic
    fun cacheSize(context: Context): Long =
        FileUtils.getLength(context.cacheDir) + (context.externalCacheDir?.let { FileUtils.getLength(it) } ?: 0L)

    @JvmStatic
    fun formatSize(bytes: Long): String = ConvertUtils.byte2FitMemorySize(bytes, 1)

    /** Asks for the permissions; the manage-files case goes through the same request. */
    @JvmStatic
    fun requestPermission(
        activity: FragmentActivity,
        permissions: List<IPermission>,
        callback: OnPermissionCallback,
        manageFiles: Boolean,
    ) {
        XXPermissions.with(activity).permissions(permissions).request(callback)
    }
}
