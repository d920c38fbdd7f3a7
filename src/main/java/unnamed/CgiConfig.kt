package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission

/**
 * The dashcam host and small app-wide helpers. The host comes from the system property
 * "dashcam.host" when set, else the family's default address.
 */
object CgiConfig {
    private var hostOverride: String? = null

    @JvmStatic
    var host: String
        get() = hostOverride ?: System.getProperty("dashcam.host")
            ?: if (DevicePlatformRegistry.platformName == "hisi") "192.168.0.1" else "192.168.1.254"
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
