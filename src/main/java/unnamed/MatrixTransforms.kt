package unnamed

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import java.io.File
import com.blankj.utilcode.util.StringUtils

/**
 * App-wide text: the distribution channel and string resources of the running app.
 */
object MatrixTransforms {
    @JvmStatic
    @Volatile
    var channel: String? = null

    /** Logs the app version together with the current channel. */
    @JvmStatic
    fun refresh() {
        Logger2.log(4, "AppInfo", "app=" + AppUtils.getAppPackageName() + " version=" + AppUtils.getAppVersionName() + " channel=" + channel)
    }

    @JvmStatic
    fun getString(resId: Int): String = StringUtils.getString(resId)

    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = StringUtils.getString(resId, *args)

    /**
     * Stream-copy trim of [videoPath] to [startMs]..[endMs] (no re-encode) into a staged file of
     * the export staging folder: the FFmpeg argv and the staged file.
     */
    @JvmStatic
    fun buildTrimCommand(context: Context, videoPath: String, startMs: Long, endMs: Long): Pair<List<String>, File> {
        val stagingDir = File(context.cacheDir, VideoEditExportCoord.VIDEO_EDIT_EXPORT_STAGING_DIR).apply { mkdirs() }
        val staged = File(stagingDir, "VID_TRIM_${System.currentTimeMillis()}.mp4")
        val argv = listOf(
            "-y", "-ss", TimeFormat.format(startMs), "-to", TimeFormat.format(endMs), "-accurate_seek",
            "-i", videoPath, "-c", "copy", "-avoid_negative_ts", "make_zero", staged.absolutePath,
        )
        return argv to staged
    }
}
