package unnamed

import com.lornenex.nativecore.media.edit.FFmpegKit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Entry to the FFmpeg native layer: set up once per process; holds the id of the running session.
 */
object FFmpegBridge {
    private const val TAG = "FFmpegCommandBridge"
    private val initialized = AtomicBoolean(false)

    /** Id of the FFmpeg session running now, 0 when none. */
    @JvmField
    val activeSessionId = AtomicLong(0L)

    @JvmStatic
    fun initialize() {
        if (!initialized.compareAndSet(false, true)) return
        // A native library that cannot load is only logged; FFmpeg features then fail on use.
        runCatching { FFmpegKit.enableRedirection() }
            .onSuccess { Logger2.log(4, TAG, "FFmpeg initialized") }
            .onFailure { Logger2.log(6, TAG, it) }
    }

    /**
     * Runs one FFmpeg command. While it runs, the time the statistics report is emitted against
     * the expected length (expectedSec); a last event with finished = true follows success. A
     * failure or a cancel (code 255) ends the flow with an exception; cancelling the collector
     * cancels the native session.
     */
    @JvmStatic
    fun execute(expectedSec: Int, argv: List<String>): Flow<ExportProgressEvent.Progress> = flow {
        initialize()
        val session = FFmpegSessionHandle(argv.toTypedArray())
        val total = expectedSec.coerceAtLeast(0) * 1000L
        activeSessionId.set(session.sessionId)
        Logger2.log(3, TAG, "FFmpeg 开始执行 sessionId=${session.sessionId} expectedSec=$expectedSec argv=${argv.size}")
        try {
            coroutineScope {
                val run = async(Dispatchers.IO) { FFmpegKit.loadAndPlay(session) }
                try {
                    var lastTime = -1L
                    while (!run.isCompleted) {
                        val time = synchronized(session.statisticsLock) { session.statistics.lastOrNull()?.time } ?: -1L
                        if (time > lastTime) {
                            lastTime = time
                            emit(ExportProgressEvent.Progress(if (total > 0) time.coerceAtMost(total) else time, total, false))
                        }
                        delay(200L)
                    }
                    run.await()
                } catch (e: kotlinx.coroutines.CancellationException) {
                    // The native run blocks its thread; cancel it so the scope can finish.
                    FFmpegKit.nativeFFmpegCancel(session.sessionId)
                    throw e
                }
            }
        } finally {
            activeSessionId.compareAndSet(session.sessionId, 0L)
        }
        val code = session.returnCode?.toString()?.toIntOrNull()
        when (code) {
            0 -> emit(ExportProgressEvent.Progress(total, total, true))
            255 -> throw kotlinx.coroutines.CancellationException("FFmpeg session ${session.sessionId} cancelled")
            else -> throw IllegalStateException("FFmpeg session ${session.sessionId} failed code=$code")
        }
    }.flowOn(Dispatchers.Default)
}
