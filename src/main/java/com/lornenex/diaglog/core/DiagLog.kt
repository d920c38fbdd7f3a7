/*
 * DiagLog is a process-wide singleton that sets up a diagnostic log session, hands out its
 * formatter, shuts it down, and exports logs as a ZIP to share. init must run first: it stores the
 * context and config, then creates a DiagLogSession only when the process check passes and the
 * config is enabled. direct, isEnabled and shutdown all work through that session field.
 * exportAndShare builds the ZIP on the IO dispatcher through exportZip, then passes it to
 * shareZip, which needs the stored config for its FileProvider authority.
 */
package com.lornenex.diaglog.core

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.util.Log
import androidx.core.content.FileProvider
import com.lornenex.diaglog.config.DiagLogConfig
import com.lornenex.diaglog.export.DiagLogExporter
import com.lornenex.diaglog.export.ExportRequest
import java.io.File
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DiagLogSession
import unnamed.ErrorReporter
import unnamed.LogFormatter
import unnamed.StringUtils

object DiagLog {

    private const val TAG = "DiagLog"

    @Volatile
    private var appContext: Context? = null

    @Volatile
    var session: DiagLogSession? = null
        private set

    @Volatile
    var config: DiagLogConfig? = null
        private set

    /**
     * 初始化诊断日志。
     */
    @Throws(IOException::class)
    fun init(context: Context, config: DiagLogConfig) {
        val appContext = context.applicationContext
        // Context and config are stored before the process and enabled checks, so shareZip can
        // still find the config when no session was created.
        this.appContext = appContext
        this.config = config
        if (!shouldRunInProcess(appContext, config)) {
            Log.i(TAG, "当前进程跳过诊断日志初始化")
            return
        }
        if (!config.enabled) {
            Log.i(TAG, "诊断日志未启用")
            return
        }

        // A session is created only past both checks, so a skipped process leaves session
        // unchanged.
        session = DiagLogSession(appContext, config)

        if (config.autoStart) {
            session?.start()
        }
    }

    /**
     * 返回日志格式化器。
     */
    fun direct(): LogFormatter? {
        // ErrorReporter throws when there is no session: before init, in a skipped process, when
        // disabled, or after shutdown.
        val session = session ?: ErrorReporter.throwIllegalStateMessage("DiagLog 未初始化或未启用")
        return session.formatter
    }

    /**
     * 当前诊断日志是否已启用。
     */
    fun isEnabled(): Boolean {
        // Both parts are needed: after shutdown, config.enabled may still be true while session is
        // null, so this returns false.
        return config?.enabled == true && session != null
    }

    /**
     * 停止当前诊断日志会话。
     */
    fun shutdown() {
        session?.let {
            // Teardown works directly on the session's worker fields: the AtomicBoolean is set to
            // false, the thread is interrupted and its reference dropped, and pending queue items
            // are discarded before the writers are closed.
            it.stop()
            // 停止后台写入线程并清空待处理队列
            val worker = it.worker
            (worker.third as AtomicBoolean).set(false)
            (worker.fourth as Thread?)?.interrupt()
            worker.fourth = null
            (worker.second as LinkedBlockingQueue<*>).clear()
            it.writer.closeAll()
            it.started = false
            Log.i("DiagLogSession", "诊断日志会话已停止 sessionId=" + it.sessionId)
        }
        // Only the session is cleared; config and appContext stay, so shareZip still works after
        // shutdown.
        session = null
    }

    /**
     * 将诊断日志导出、压缩为 ZIP，并用系统分享面板发送。
     */
    suspend fun exportAndShare(
        activity: Activity,
        request: ExportRequest = ExportRequest(),
        chooserTitle: CharSequence = "分享诊断日志"
    ): Result<Unit> {

        val zipResult = exportZip(activity, request)
        // A failed export is returned with its original exception, retyped from Result<File> to
        // Result<Unit>; exceptions from shareZip are caught by runCatching.
        return if (zipResult.isFailure) {
            zipResult.map { Unit }
        } else {
            runCatching {
                val zipFile = zipResult.getOrThrow()
                shareZip(activity, zipFile, chooserTitle)
            }
        }
    }

    /**
     * 在 IO 线程导出诊断日志 zip 文件。
     */
    suspend fun exportZip(
        context: Context,
        request: ExportRequest = ExportRequest()
    ): Result<File> = withContext(Dispatchers.IO) {
        // Any exception from the exporter comes back as a failed Result instead of being thrown to
        // the caller.
        runCatching {
            DiagLogExporter.exportZip(context, request)
        }
    }

    private fun shouldRunInProcess(context: Context, config: DiagLogConfig): Boolean {
        if (!config.mainProcessOnly) {
            return true
        }
        val packageName = context.packageName
        val myPid = Process.myPid()
        // If no running process matches this pid, or the list is null, the check falls back to
        // true. A process named "pkg:remote" does not equal "pkg", so it is skipped.
        val currentProcessName = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .runningAppProcesses
            ?.firstOrNull { it.pid == myPid }
            ?.processName
            ?: return true
        return currentProcessName == packageName
    }

    /**
     * 通过系统分享面板发送已有 zip 文件。
     */
    fun shareZip(activity: Activity, zipFile: File, chooserTitle: CharSequence) {
        val config = this.config
        if (config != null) {
            val authority = config.shareFileProviderAuthority
            if (!StringUtils.isNullOrBlank(authority)) {
                val uri = FileProvider.getUriForFile(activity, authority, zipFile)
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "application/zip"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val chooser = Intent.createChooser(shareIntent, chooserTitle)
                // Read permission is granted to each package that resolves the chooser, on top of
                // the flag already set on the send intent.
                val resInfoList = activity.packageManager.queryIntentActivities(
                    chooser,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                resInfoList.forEach { resolveInfo ->
                    activity.grantUriPermission(
                        resolveInfo.activityInfo.packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                activity.startActivity(chooser)
            } else {
                ErrorReporter.throwIllegalArgumentMessage("shareFileProviderAuthority 未配置")
            }
        } else {
            ErrorReporter.throwIllegalStateMessage("DiagLog 未初始化")
        }
    }
}
