package unnamed

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.io.File

/** App-wide helpers: event bus, exit, toasts and download file places. */
object AppUtils {
    @JvmStatic
    fun eventBus(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun exitApp() {
        com.blankj.utilcode.util.AppUtils.exitApp()
    }

    @JvmStatic
    fun showLongToastRes(resId: Int) {
        ToastUtils.showLong(resId)
    }

    /** Where a download is written while it runs: cache/download/<recordId>.part. */
    @JvmStatic
    fun tempDownloadFile(context: Context, recordId: String): File =
        File(File(context.cacheDir, "download"), "$recordId.part").also { it.parentFile?.mkdirs() }

    /**
     * Where a finished download is kept: the app's external files, under "video" or "photo" and
     * the device folder hint when there is one.
     */
    @JvmStatic
    fun resolveSaveFile(context: Context, fileName: String, pathHint: String?, isVideo: Boolean): File {
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        var dir = File(root, if (isVideo) "video" else "photo")
        val hint = pathHint?.trim('/', '\\')?.substringAfterLast('/')?.substringAfterLast('\\')
        if (!hint.isNullOrBlank()) dir = File(dir, hint)
        dir.mkdirs()
        return File(dir, fileName)
    }
}
