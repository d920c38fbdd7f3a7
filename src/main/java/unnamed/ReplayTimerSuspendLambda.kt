/*
 * Drives a FlowSink with ReplayCommand emissions as a resumable state machine. invoke stores the
 * sink and the subscriber count in a fresh instance and runs invokeSuspend. Before each emit or
 * delay, the sink, the count and the next label are saved in fields. When that call returns
 * COROUTINE_SUSPENDED, the later resume jumps through the labelled run blocks to the step after
 * it. Delays come from ReplayTimer.stopDelayOf and resetDelayOf applied to this_stateChanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.nullOutSpilledVariable

/**
 * Turns the subscriber count into replay commands: start while there are subscribers,
 * otherwise wait, optionally stop and wait again, then reset the replay cache.
 */
class ReplayTimerSuspendLambda(
    private val this_stateChanged: ReplayTimer,
    continuation: Continuation<Any?>?,
) : SuspendLambda(3, continuation), ThreeArgFunction {
    /**
     * The subscriber count for this run; it is written back before every suspension.
     */
    private var count = 0

    private var collector: Any? = null

    /**
     * Resume point: 0 means a fresh run, and 1 to 5 mean after START, the stop delay, STOP, the
     * reset delay and the final emit.
     */
    private var label = 0

    override fun invoke(sink: Any?, subscriptions: Any?, completion: Any?): Any? {
        val flowSink = sink as FlowSink
        val intValue = (subscriptions as Number).toInt()
        val continuation = completion as Continuation<Any?>
        val lambda = ReplayTimerSuspendLambda(this_stateChanged, continuation)
        lambda.collector = flowSink
        lambda.count = intValue
        return lambda.invokeSuspend(Result.success<Any?>(UnitValue.INSTANCE))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Reloaded from the fields so that a resumed run sees the values stored before it
        // suspended.
        val flowSink = collector as FlowSink?
        val n = count
        val suspended = COROUTINE_SUSPENDED
        val state = label
        run resetStep@{
            run stopStep@{
                if (state != 0) {
                    if (state == 1) {
                        result.getOrThrow()
                        return UnitValue.INSTANCE
                    }
                    // Label 2 leaves this chain and, after getOrThrow, reaches the reset-delay
                    // check. Labels 3 and 4 skip ahead by returning from the stop and reset
                    // blocks.
                    if (state != 2) {
                        if (state == 3) {
                            result.getOrThrow()
                            return@stopStep
                        }
                        if (state == 4) {
                            result.getOrThrow()
                            return@resetStep
                        }
                        if (state != 5) {
                            ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        result.getOrThrow()
                        return UnitValue.INSTANCE
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // For example, a count of 3 emits START and ends, while a count of 0 or less
                    // goes on to the stop delay.
                    if (n > 0) {
                        collector = nullOutSpilledVariable(flowSink)
                        count = n
                        label = 1
                        if (flowSink!!.emit(ReplayCommand.START, this) === suspended) {
                            return suspended
                        }
                        return UnitValue.INSTANCE
                    }
                    val stopDelay = ReplayTimer.stopDelayOf(this_stateChanged)
                    collector = flowSink
                    count = n
                    label = 2
                    if (DelayUtils.delayMillis(stopDelay, this) === suspended) {
                        return suspended
                    }
                }
                // A reset delay of 0 or less skips STOP and the second wait and goes straight to
                // STOP_AND_RESET_REPLAY_CACHE.
                if (ReplayTimer.resetDelayOf(this_stateChanged) <= 0L) {
                    return@resetStep
                }
                collector = flowSink
                count = n
                label = 3
                if (flowSink!!.emit(ReplayCommand.STOP, this) === suspended) {
                    return suspended
                }
            }
            // Read again here rather than reused, because a resume at label 3 arrives without
            // passing the earlier check.
            val resetDelay = ReplayTimer.resetDelayOf(this_stateChanged)
            collector = flowSink
            count = n
            label = 4
            if (DelayUtils.delayMillis(resetDelay, this) === suspended) {
                return suspended
            }
        }
        // Every path that does not stop after START ends with this emit; label 5 marks the run as
        // finished.
        collector = nullOutSpilledVariable(flowSink)
        count = n
        label = 5
        if (flowSink!!.emit(ReplayCommand.STOP_AND_RESET_REPLAY_CACHE, this) === suspended) {
            return suspended
        }
        return UnitValue.INSTANCE
    }
}
