/*
 * Static helpers for Java callers: range clamps, the device host and cache size read through
 * CgiConfig, and storage permission checks and requests through XXPermissions. w0 runs onGranted
 * at once when every permission is already held; otherwise it asks and picks a callback from the
 * denied list. A callback may be a Runnable or a Kotlin function.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission

/** Number clamps, the dashcam host, cache size and storage permission helpers. */
object MathUtil {
    /**
     * Unlike the Long, clampInt and clampLong variants, this one has no max < min guard, so
     * coerceIn throws IllegalArgumentException in that case.
     */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    /**
     * When max < min the result is min rather than an exception: clamp(5, 10, 3) gives 10.
     */
    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long = if (max < min) min else value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun clampFloat(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun clampInt(value: Int, min: Int, max: Int): Int = if (max < min) min else value.coerceIn(min, max)

    @JvmStatic
    fun clampLong(value: Long, min: Long, max: Long): Long = if (max < min) min else value.coerceIn(min, max)

    @JvmStatic
    fun coerceIn(value: Long, min: Long, max: Long): Long = if (max < min) min else value.coerceIn(min, max)

    /** value clamped to [min, max]. */
    @JvmStatic
    fun scale(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic
    fun rangeUntil(start: Int, end: Int): IntRange = start until end

    /**
     * The getter reads CgiConfig.host on every access, so it follows changes there.
     */
    @JvmStatic
    val host: String
        get() = CgiConfig.host

    @JvmStatic
    val deviceHost: String
        get() = CgiConfig.host

    /** Bytes held in the app's cache folders. */
    @JvmStatic
    fun cacheDirectory(context: Context): Long = CgiConfig.cacheSize(context)

    @JvmStatic
    fun formatSize(bytes: Long): String = CgiConfig.formatSize(bytes)

    private fun storagePermissions(): List<IPermission> = listOf(
        PermissionLists.getReadExternalStoragePermission(),
        PermissionLists.getWriteExternalStoragePermission(),
    )

    /** Legacy storage access: always true from API 29. */
    @JvmStatic
    fun isStorageGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT >= 29 || XXPermissions.isGrantedPermissions(context, storagePermissions())

    @JvmStatic
    fun q(context: Context): Boolean = isStorageGranted(context)

    /**
     * Asks for the permissions; calls onGranted when all are granted, else onCancel. The
     * rationale texts name the request.
     */
    @JvmStatic
    fun w0(
        context: Context,
        permissions: List<*>,
        title: String?,
        message: String?,
        cancelText: String?,
        grantText: String?,
        onCancel: Any?,
        onGranted: Any?,
        flags: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val list = permissions as List<IPermission>
        // If everything is already granted, onGranted runs at once on the calling thread and no
        // request is made.
        if (XXPermissions.isGrantedPermissions(context, list)) {
            runCallback(onGranted)
            return
        }
        // Only an empty denied list counts as success; one denied permission sends control to
        // onCancel.
        XXPermissions.with(context).permissions(list).request { _, denied ->
            runCallback(if (denied.isEmpty()) onGranted else onCancel)
        }
    }

    private fun runCallback(callback: Any?) {
        // A null callback, or one that is neither a Runnable nor a Function0, is skipped without
        // error.
        when (callback) {
            is Runnable -> callback.run()
            is Function0<*> -> callback.invoke()
        }
    }
}
