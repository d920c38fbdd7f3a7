/*
 * Wraps one object plus a byte tag and serves two roles depending on what is wrapped: with an
 * Application it builds feedback zip files, and with a PlayerVideoActivity it forwards that page's
 * state, view model, binding and controllers. For feedback, runDelayedPipeline moves to the IO
 * dispatcher and either calls serialize or createTextFeedbackZip. serialize exports the
 * diagnostic-log zip, merges a feedback.txt entry into it, and calls createTextFeedbackZip itself
 * when the export fails. No value is cached: every member re-casts wrapped on each access, so the
 * members used must match the wrapped type.
 */
package unnamed

import kotlin.Result

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.material.navigationrail.NavigationRailView
import com.lornenex.diaglog.config.LogChannel
import com.lornenex.diaglog.core.DiagLog
import com.lornenex.diaglog.export.ExportRequest
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Carries a value together with a tag: the player page's host (built around a
 * PlayerVideoActivity, whose view model, params and controllers it hands out) and the feedback
 * report pipeline (built around the Application).
 */
class TaggedWrapper {
    @JvmField
    var tag: Byte = 0

    @JvmField
    var wrapped: Any? = null

    constructor(wrapped: Any?, tag: Byte) {
        this.tag = tag
        this.wrapped = wrapped
    }

    /**
     * This constructor leaves wrapped null, so every feedback or player member fails on its cast
     * until wrapped is assigned.
     */
    constructor(internalTag: Byte, secondaryTag: Boolean) {
        tag = internalTag
    }

    /**
     * Returns the export's own file path, which now holds the merged content. Exceptions thrown
     * while merging or replacing the zip are not caught here and reach the caller; only the
     * fallback branch is wrapped in runCatching.
     */
    suspend fun serialize(e: FeedbackDraft): Result<File> {
        // Throws ClassCastException when wrapped is not an Application.
        val app = (wrapped as Application)
        Logger2.log(3, "ProblemFeedback", "准备反馈文件：写入诊断日志并导出 zip")
        // This copy of the report goes into the zip as feedback.txt. The log write below builds
        // its own copy separately.
        val textReport = AndroidUtils.buildFeedbackText(app, e)
        if (!DiagLog.isEnabled()) {
            Logger2.log(5, "ProblemFeedback", "诊断日志未启用，跳过反馈附加信息写入")
        } else {
            // 把文本摘要写入诊断日志 CUSTOM 通道，供导出一起带上
            runCatching {
                DiagLog.direct()?.log(LogChannel.CUSTOM, "EVENT", "ProblemFeedback", AndroidUtils.buildFeedbackText(app, e))
                Logger2.log(3, "ProblemFeedback", "反馈摘要已写入诊断日志 CUSTOM 通道")
            }.exceptionOrNull()?.let {
                LogFormat.logWithPrefix(5, "反馈附加信息写入失败：", it.message, "ProblemFeedback")
            }
        }
        // Suspends for 400 ms without blocking the thread, so the export starts only after the log
        // write above has had that time.
        delay(400L.milliseconds)
        val exportResult = DiagLog.exportZip(app, ExportRequest())

        return if (exportResult.isSuccess) {
            val rawZip = exportResult.getOrThrow()
            // The merged file is created beside the export, in the same directory, so the rename
            // below stays inside one directory.
            val merged = File(rawZip.parentFile, ExportNameFormatter.join(rawZip.name, ".tmp"))

            // Entries are re-created by name only, so their original metadata is not carried over.
            // If the export already contains feedback.txt, putNextEntry throws a ZipException for
            // the duplicate name.
            ZipOutputStream(FileOutputStream(merged)).use { zos ->
                ZipFile(rawZip).use { zf ->
                    zf.entries().asSequence().forEach { entry ->
                        zos.putNextEntry(ZipEntry(entry.name))
                        zf.getInputStream(entry).use { it.copyTo(zos) }
                        zos.closeEntry()
                    }
                }
                zos.putNextEntry(ZipEntry("feedback.txt"))
                zos.write(textReport.toByteArray(Charsets.UTF_8))
                zos.closeEntry()
            }

            // The check short-circuits: if the delete fails, no rename is tried. On any failure
            // the merged bytes are copied over the export path and the temporary file is removed.
            if (!rawZip.delete() || !merged.renameTo(rawZip)) {
                ZipCopy.copy(merged, rawZip)
                merged.delete()
            }
            Logger2.log(3, "ProblemFeedback", "诊断日志 zip 导出完成 name=${rawZip.name} sizeBytes=${rawZip.length()}")
            Result.success(rawZip)
        } else {
            // 导出失败时降级为纯文本反馈包
            runCatching {
                Logger2.log(3, "ProblemFeedback", "诊断 zip 失败，降级文本包: ${exportResult.exceptionOrNull()?.message}")
                // getOrThrow rethrows the text-zip failure, and runCatching turns it into this
                // method's failed Result.
                createTextFeedbackZip(e).getOrThrow()
            }
        }
    }

    companion object {
        @JvmStatic
        fun requestRenderTree(view: View) {
            if (view is GLSurfaceView) {
                view.requestRender()
                return
            }
            if (view is ViewGroup) {
                val childCount = view.childCount
                for (i in 0 until childCount) {
                    requestRenderTree(view.getChildAt(i))
                }
            }
        }
    }

    /**
     * allowFallback set to true runs the full diagnostic export; false builds only the text zip.
     * Both paths do their file work on the IO dispatcher.
     */
    suspend fun runDelayedPipeline(forceRefresh: FeedbackDraft, allowFallback: Boolean): Result<File> {
        return withContext(Dispatchers.IO) {
            if (allowFallback) serialize(forceRefresh) else createTextFeedbackZip(forceRefresh)
        }
    }

    /**
     * Any exception, including a failed cast of wrapped, is returned as a failed Result instead of
     * being thrown.
     */
    fun createTextFeedbackZip(e: FeedbackDraft): Result<File> {
        val app = (wrapped as Application)
        return runCatching {
            Logger2.log(3, "ProblemFeedback", "准备反馈文件：生成文本报告并打包 zip")
            // The zip is written in the app cache directory under a name built from "Ucam".
            val tmpZip = File(app.cacheDir, BackupFileNames.buildBackupName("Ucam"))
            val textReport = AndroidUtils.buildFeedbackText(app, e)
            ZipOutputStream(tmpZip.outputStream()).use { zos ->
                zos.putNextEntry(ZipEntry("feedback.txt"))
                zos.write(textReport.toByteArray(Charsets.UTF_8))
                zos.closeEntry()
            }
            Logger2.log(3, "ProblemFeedback", "文本反馈 zip 已生成 name=${tmpZip.name} sizeBytes=${tmpZip.length()}")
            tmpZip
        }
    }

    /**
     * Each player getter below goes through the playerActivity cast on every read, so it always
     * reflects the page's current objects.
     */
    val playerState: PlayerState
        get() = playerActivity.playerState

    val playerViewModel: PlayerVideoViewModel
        get() = playerActivity.viewModel

    /**
     * Alias of playerViewModel.
     */
    val viewModel: PlayerVideoViewModel
        get() = playerViewModel

    /** The params the page was launched with (its intent), before any playlist switch. */
    val launchArgs: PlayerParams
        get() = playerActivity.parseIntentParams()

    /** The page's view binding, as PlaybackClock reads it. */
    val binding: PlayerVideoBinding
        get() = playerActivity.viewBinding

    /** The params of the file playing; throws while the view model has none. */
    val playerParams: PlayerParams
        get() {
            // The playlist's current item once one is set (switchToIndex moves only the index).
            val value = playerViewModel.playlist.getOrNull(playerViewModel.currentIndex) ?: playerViewModel.params.value
            if (value == null) {
                ErrorReporter.reportIllegalState("PlayerVideoViewModel params not bound")
            }
            return value
        }

    /** The params of the file playing now (same as playerParams). */
    val currentParams: PlayerParams
        get() = playerParams

    /**
     * These controller getters forward to the page on each read and hold no copies.
     */
    val videoChrome
        get() = playerActivity.videoChrome

    val videoPlayback
        get() = playerActivity.videoPlayback

    val videoPlaylist
        get() = playerActivity.videoPlaylist

    val videoTransport
        get() = playerActivity.videoTransport

    val videoControls
        get() = playerActivity.videoControls

    /** The page's popup (the map provider list of its GPS view), closed before a sync. */
    val menuPopup: MapSwitcher
        get() = playerActivity.viewBinding.gpsMapView.providerPopup

    /** The hold that keeps the transport shown while a channel switch runs. */
    val transportHold
        get() = playerActivity.transportHold

    /** The wrapped page, and the same page typed as the player activity. */
    val owner: Any?
        get() = wrapped

    val activity: PlayerVideoActivity
        get() = playerActivity

    val asActivity: PlayerVideoActivity
        get() = playerActivity

    /**
     * Throws ClassCastException when wrapped is the Application used by the feedback methods.
     */
    private val playerActivity: PlayerVideoActivity
        get() = this.wrapped as PlayerVideoActivity
}
