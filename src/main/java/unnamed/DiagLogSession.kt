package unnamed

import android.content.Context
import android.os.Process
import android.util.Log
import com.lornenex.diaglog.config.DiagLogConfig
import com.lornenex.diaglog.config.LogChannel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.timerTask

/**
 * One diagnostic log session: the channel files in the log directory (ChannelLogWriter, flushed
 * every flushIntervalMs), the queue and its drain thread (DiagLogWriter, TaskRunnable kind 20),
 * retention of each channel's files at start, the logcat collector (LogConfig,
 * TaskDispatcher kind 14) and, with crashCaptureEnabled, the crash channel's uncaught-exception
 * handler.
 */
class DiagLogSession(val context: Context, val config: DiagLogConfig) {

    @JvmField
    val id: String = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
    val sessionId: String get() = id

    /** The log directory (storage mode base + rootRelativePath). */
    @JvmField
    val storage: File = DbChanges.resolveLogDir(context, config)

    init {
        if (config.runCleanupOnStart) cleanup()
    }

    val writer = ChannelLogWriter(storage, config.enabledChannels, config.sessionFileNaming, Process.myPid(), id)
    val worker = DiagLogWriter(config, writer)
    val formatter = LogFormatter(worker)
    val collector = LogConfig(config, LogFilter(config, Process.myPid()), worker)
    var started = false
    private var flusher: Timer? = null
    private var collectorThread: Thread? = null

    fun start() {
        if (started) return
        started = true
        worker.startWriter()
        // What the drain appended reaches the files every flushIntervalMs.
        val interval = config.flushIntervalMs.coerceAtLeast(1L)
        flusher = Timer("diag-log-flush", true).apply { schedule(timerTask { writer.flush() }, interval, interval) }
        resumeCollection()
        if (config.crashCaptureEnabled) {
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                writer.writers[LogChannel.CRASH]?.let { w ->
                    synchronized(w) { runCatching { w.append("FATAL ${thread.name}: ${Log.getStackTraceString(error)}\n").flush() } }
                }
                previous?.uncaughtException(thread, error)
            }
        }
        Log.i("DiagLogSession", "诊断日志会话已开始 sessionId=$id dir=$storage")
    }

    fun stop() {
        flusher?.cancel()
        pauseCollection()
    }

    /** Stops the logcat collector (its thread ends) and puts what was written so far into the files. */
    fun pauseCollection() {
        (collector.running as AtomicBoolean).set(false)
        (collector.process as java.lang.Process?)?.destroy()
        collectorThread?.let { it.interrupt(); it.join(1000L) }
        writer.flush()
    }

    /** Also opens anew the channel files removed meanwhile (the export drops small ones). */
    fun resumeCollection() {
        writer.reopenRemoved()
        if (config.logcatEnabled && (collector.running as AtomicBoolean).compareAndSet(false, true)) {
            collectorThread = Thread(TaskDispatcher(collector, 14.toByte()), "diag-log-collector").apply { isDaemon = true; start() }
        }
    }

    /**
     * Per channel, newest first: files older than maxRetentionDays, past maxFilesPerChannel, then
     * past maxTotalBytesPerChannel are deleted.
     */
    fun cleanup() {
        val expiry = System.currentTimeMillis() - config.maxRetentionDays * 86_400_000L
        for (channel in config.enabledChannels) {
            val files = storage.listFiles { f -> f.isFile && f.name.endsWith("_${channel.suffix}.log") }.orEmpty()
                .sortedByDescending { it.lastModified() }
            val kept = ArrayList<File>()
            var bytes = 0L
            for (file in files) {
                val reason = when {
                    file.lastModified() < expiry -> RetentionReason.EXPIRED
                    kept.size >= config.maxFilesPerChannel -> RetentionReason.TOO_MANY
                    bytes + file.length() > config.maxTotalBytesPerChannel -> RetentionReason.TOO_LARGE
                    else -> null
                }
                if (reason != null) {
                    TypedHolder.I(file, channel, reason, "session=$id")
                } else {
                    kept.add(file)
                    bytes += file.length()
                }
            }
            TypedHolder.R(channel, "保留", kept)
        }
    }
}
