package unnamed

import com.lornenex.nativecore.media.edit.FFmpegKit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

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
}
