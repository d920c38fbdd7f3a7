package unnamed

import java.util.Date
import java.util.concurrent.atomic.AtomicLong

/**
 * One FFmpeg run for FFmpegKit: its id and argument list, state (2 running, 3 failed with an
 * exception, 4 completed), times, return code, and the logs and statistics native reports for it.
 */
class FFmpegSessionHandle(@JvmField val arguments: Array<String>) {
    @JvmField val sessionId: Long = nextId.incrementAndGet()
    @JvmField var state: Int = 1
    @JvmField var startTime: Date? = null
    @JvmField var endTime: Date? = null
    /** The return code holder FFmpegKit sets (a CastMediaStatus of kind 4, whose text is the code). */
    @JvmField var returnCode: Any? = null
    @JvmField var failStackTrace: String? = null
    /** Output mode of this session's logs (FFmpegKit.fallbackState when not set). */
    @JvmField var logOutputMode: Int = 2
    @JvmField val logsLock = Any()
    @JvmField val logs = ArrayList<AvLogRecord>()
    @JvmField val statisticsLock = Any()
    @JvmField val statistics = ArrayList<StatisticsEntry>()

    val id: Long
        get() = sessionId

    companion object {
        private val nextId = AtomicLong(3000L)
    }
}
