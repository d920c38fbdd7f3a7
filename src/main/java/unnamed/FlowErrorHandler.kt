/*
 * Completion decrements the tracker's syncCounter; errors rethrow, with cancellation passed
 * through unlogged and every other error logged first.
 */
package unnamed

import java.util.concurrent.CancellationException

class FlowErrorHandler(private val tracker: DeviceInvalidationTracker) {

    fun onCompletion() {
        tracker.syncCounter.decrementAndGet()
    }

    fun onError(error: Throwable) {
        if (error is CancellationException) throw error
        Logger2.logError("FFmpeg flow 失败: ${error.message}", "VideoEditExportCoord", error)
        throw error
    }
}
