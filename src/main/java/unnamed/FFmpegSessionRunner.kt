/*
 * Runs one FFmpeg command inside a producer scope. It prepares the arguments, creates a session,
 * makes it the current session and cancels any previous one. It then registers a per-session
 * statistics callback that shares the last-frame, last-time, last-emit and had-stats holders. The
 * command runs on the IO dispatcher, and afterwards awaitClosed runs a close action with the
 * session and the active flag.
 */
package unnamed

import com.lornenex.nativecore.media.edit.FFmpegKit
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

public suspend fun ProducerScope.executeFFmpegSession(argv: Array<String>, expectedDurationSec: Int) {
    FFmpegBridge.initialize()
    val args = FFmpegBridge.prepareArgs(argv)
    val session = FFmpegSessionHandle(args)
    val active = AtomicBoolean(true)
    val lastFrame = IntHolder()
    lastFrame.value = -1
    val lastTime = LongHolder()
    lastTime.value = -1L
    val hadStats = BooleanHolder()
    val lastEmit = LongHolder()
    var expectedSec = expectedDurationSec
    // Negative expected durations are clamped to zero before being handed to the callback.
    if (expectedSec < 0) {
        expectedSec = 0
    }
    val sessionId = session.sessionId
    // A new session preempts the one that is still running
    synchronized(FFmpegBridge.sessionLock) {
        val previous = FFmpegBridge.currentSessionId.get()
        // A previous id of zero or below, or the same id, means there is nothing to preempt.
        if (previous > 0L && previous != sessionId) {
            Logger2.log(
                5, "FFmpegCommandBridge",
                "新 FFmpeg 会话抢占，取消上一会话 previous=$previous current=$sessionId"
            )
            try {
                FFmpegKit.nativeFFmpegCancel(previous)
            } catch (e: Throwable) {
                // Cancelling the previous session is best effort
            }
            // The previous session's entry is dropped from the shared callback map under the
            // callback lock.
            synchronized(FFmpegBridge.callbackLock) {
                FFmpegBridge.sessionCallbacks.remove(previous)
            }
        }
        FFmpegBridge.currentSessionId.set(sessionId)
    }
    val argCount = args.size
    val callbacks = FFmpegBridge.sessionCallbacks
    val activeCount = callbacks.size
    Logger2.log(
        3, "FFmpegCommandBridge",
        "FFmpeg 会话已绑定 sessionId=$sessionId 预期时长=${expectedSec}s argv=$argCount 活跃会话数=$activeCount"
    )
    val callback = SessionStatsCallback(active, sessionId, hadStats, expectedSec, lastEmit, lastFrame, lastTime, this)
    synchronized(FFmpegBridge.callbackLock) {
        callbacks.put(sessionId, callback)
        // The global statistics callback is installed only once
        if (FFmpegBridge.statsCallbackRegistered.compareAndSet(false, true)) {
            FFmpegKit.statisticsCallback = SharedCallback(6.toByte())
            Logger2.log(3, "FFmpegCommandBridge", "全局 FFmpeg 统计回调已注册")
        }
    }
    try {
        CoroutineLaunchers.runWithContext(IoDispatcher, FFmpegRunBlock(sessionId, session, this, hadStats, args, null)) as Boolean
    } catch (e: CancellationException) {
        Logger2.log(
            3, "FFmpegCommandBridge",
            "FFmpeg 协程已取消 sessionId=$sessionId hadStats=${hadStats.value}"
        )
        // Cancellation closes the producer with the exception instead of rethrowing, so
        // awaitClosed below still runs.
        close(e)
    }
    ProducerSupport.awaitClosed(this, SessionCloseAction(active, sessionId, session, this))
}
