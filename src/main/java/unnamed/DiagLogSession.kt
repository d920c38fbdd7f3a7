package unnamed

import android.content.Context
import android.os.Process
import com.lornenex.diaglog.config.DiagLogConfig
import com.lornenex.diaglog.config.LogChannel
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One diagnostic log session: collects this process's logcat into
 * <storage>/<rootRelativePath>/<channel suffix>/<sessionFileNaming>.log, through a bounded queue
 * drained by a writer thread.
 */
class DiagLogSession(val context: Context, val config: DiagLogConfig) {

    val sessionId: String = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
    val id: String get() = sessionId

    /** Base directory chosen by the storage mode. */
    val baseDir: File = when (config.storageMode) {
        StorageMode.INTERNAL_CACHE -> context.cacheDir
        StorageMode.EXTERNAL_APP_FILES -> context.getExternalFilesDir(null) ?: context.cacheDir
        StorageMode.CUSTOM -> config.customStorageDir ?: context.cacheDir
    }

    /** Root directory of this app's diagnostic logs. */
    val storage: File = File(baseDir, config.rootRelativePath)

    /** The bounded line queue and the thread that drains it. */
    class Worker(capacity: Int) {
        val running = AtomicBoolean(false)
        var thread: Thread? = null
        val queue = LinkedBlockingQueue<Pair<LogChannel, String>>(capacity.coerceAtLeast(1))
    }

    /** One file per channel for this session. */
    inner class ChannelWriter {
        private val writers = HashMap<LogChannel, Writer>()

        @Synchronized
        fun write(channel: LogChannel, line: String) {
            if (channel !in config.enabledChannels) return
            val writer = writers.getOrPut(channel) {
                val dir = File(storage, channel.suffix).apply { mkdirs() }
                val name = config.sessionFileNaming
                    .replace("{process}", Process.myPid().toString())
                    .replace("{timestamp}", sessionId)
                    .replace("{channel}", channel.suffix)
                FileWriter(File(dir, "$name.log"), true)
            }
            writer.write(line)
            if (!line.endsWith("\n")) writer.write("\n")
        }

        @Synchronized
        fun flush() = writers.values.forEach { runCatching { it.flush() } }

        @Synchronized
        fun close() {
            writers.values.forEach { runCatching { it.close() } }
            writers.clear()
        }
    }

    val worker = Worker(config.maxBufferQueueSize)
    val writer = ChannelWriter()

    /** The queue direct lines go through (DiagLogWriter.enqueue), drained with the worker's. */
    val logWriter = DiagLogWriter(null, LinkedBlockingQueue<LogEntry>(config.maxBufferQueueSize.coerceAtLeast(1)), AtomicBoolean(true), null)

    /** Writes formatted lines into this session's channel files. */
    val formatter = LogFormatter(logWriter)
    var started = false
    private var logcat: java.lang.Process? = null

    /** Queues a line; when the queue is full the oldest line is dropped. */
    fun enqueue(channel: LogChannel, line: String) {
        while (!worker.queue.offer(channel to line)) worker.queue.poll()
    }

    fun start() {
        if (started) return
        started = true
        worker.running.set(true)
        worker.thread = Thread({ drain() }, "DiagLogWriter").apply { isDaemon = true; start() }
        if (config.logcatEnabled) {
            runCatching {
                val cmd = listOf("logcat") + config.logcatCommandArgs + listOf("--pid=" + Process.myPid())
                val process = ProcessBuilder(cmd).redirectErrorStream(true).start()
                logcat = process
                Thread({
                    runCatching {
                        process.inputStream.bufferedReader().forEachLine { enqueue(LogChannel.CONSOLE, it) }
                    }
                }, "DiagLogcat").apply { isDaemon = true; start() }
            }.onFailure { android.util.Log.w("DiagLogSession", "logcat unavailable: " + it.message) }
        }
        android.util.Log.i("DiagLogSession", "诊断日志会话已开始 sessionId=$sessionId dir=$storage")
    }

    fun stop() {
        logcat?.destroy()
        logcat = null
        writer.flush()
    }

    private fun drain() {
        while (worker.running.get()) {
            val item = try {
                worker.queue.poll(config.flushIntervalMs.coerceAtLeast(10L), TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                break
            }
            runCatching {
                if (item != null) writer.write(item.first, item.second) else writer.flush()
                while (true) {
                    val entry = (logWriter.second as LinkedBlockingQueue<*>).poll() as LogEntry? ?: break
                    writer.write(entry.channel, entry.message)
                }
            }
        }
    }
}
