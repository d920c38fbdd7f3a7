/*
 * Executes an FFmpeg session through FFmpegKit.executeSession, then closes scope according to the
 * session's exit status. It returns the Boolean from that close, boxed. Exit code 0 first sends a
 * SessionResult and logs the run time. Code 255 closes with a CancellationException. Any other
 * code, or a missing status, closes with an IllegalStateException carrying the code, or -1. Before
 * either failure close it waits a bounded time for log messages still in transit, then reads the
 * logs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")

package unnamed

import com.lornenex.nativecore.media.edit.FFmpegKit
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.boxBoolean

/** Runs an FFmpeg session and closes [scope] according to its exit code. */
class FFmpegExecuteLambda(
    @JvmField val sessionId: Long,
    @JvmField val session: CommandSession,
    @JvmField val scope: ResultSink,
    @JvmField val emitted: StatsFlag,
    @JvmField val command: Array<String>,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Func2 {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FFmpegExecuteLambda(sessionId, session, scope, emitted, command, completion as Continuation<Any?>)
    }

    override fun invoke(producer: Any?, continuation: Any?): Any? {
        return (create(producer, continuation as Continuation<*>) as FFmpegExecuteLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        Logger2.log(3, "FFmpegCommandBridge", "FFmpeg 开始执行 sessionId=$sessionId")
        FFmpegKit.executeSession(session)
        val session = this.session
        val state = session.exitStatus
        val closed: Boolean
        if (state != null && state.code == 0) {
            scope.delayShort(SessionResult(2, -3, -3L))
            val start = session.startTime
            val end = session.endTime
            // Missing either timestamp gives 0; for example, a start at 1000 ms and an end at 3500
            // ms give 2500.
            val duration = if (start != null && end != null) end.time - start.time else 0L
            Logger2.log(3, "FFmpegCommandBridge", "FFmpeg 执行完成 sessionId=$sessionId durationMs=$duration hadStats=${emitted.value}")
            closed = scope.close(null)
        } else {
            // Wait up to 5 s for log messages that are still in transit
            val startedAt = System.currentTimeMillis()
            // Waits in 100 ms steps on the session's monitor until no messages are in transit or
            // 5000 ms have passed since startedAt; an interrupt only ends the current wait.
            while (FFmpegKit.messagesInTransmit(session.id) != 0 && System.currentTimeMillis() < 5000L + startedAt) {
                synchronized(session) {
                    try {
                        (session as java.lang.Object).wait(100L)
                    } catch (e: InterruptedException) {
                    }
                }
            }
            // Messages still in transit after the loop only produce a warning; the logs are read
            // anyway.
            if (FFmpegKit.messagesInTransmit(session.id) != 0) {
                Logger2.log(4, "AbstractSession",
                    String.format("getAllLogsAsString 返回时仍有日志在传输 sessionId=%d", session.id))
            }
            var logs = session.logsAsString()
            if (state != null && state.code == 255) {
                Logger2.log(3, "FFmpegCommandBridge", "FFmpeg 已取消 sessionId=$sessionId code=${state.code} hadStats=${emitted.value}")
                closed = scope.close(CancellationException("ffmpeg cancelled sessionId=$sessionId"))
            } else {
                val code = if (state != null) state.code else -1
                val cmd = command.joinToString(" ")
                // Only the last 400 characters are logged; 1000 characters of logs keep those from
                // index 600 onward.
                if (logs.length == 0) {
                    logs = ""
                } else if (logs.length > 400) {
                    logs = logs.substring(logs.length - 400)
                }
                Logger2.log(6, "FFmpegCommandBridge", "FFmpeg 执行失败 sessionId=$sessionId code=$code hadStats=${emitted.value} cmd=$cmd logs=$logs")
                // The message carries the same code as the log line, with -1 for a missing status.
                closed = scope.close(IllegalStateException("ffmpeg exit code=" + (if (state != null) state.code else -1)))
            }
        }
        return boxBoolean(closed)
    }
}
