/*
 * Collector for a scoped flow operator in which each new value replaces the work started for the
 * previous one. Each emit cancels the job launched for the previous value and waits for it to
 * finish. It then launches a new undispatched coroutine that runs ScopedBlock for the new value,
 * and stores that coroutine's job in the shared previousFlow reference. A ScopedEmitContinuation
 * frame holds the value and the old job across the join, so a resumed emit continues with the
 * saved value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.nullOutSpilledVariable

class ScopedFlowCollector(
    private val previousFlow: ValueRef,
    private val coroutineScope: LaunchScope,
    private val outer: ScopedFlowOperator,
    private val collector: ValueCollector
) : ValueCollector {

    override fun emit(value: Any?, continuation: Continuation<*>): Any? {
        val frame: ScopedEmitContinuation
        // The frame is reused only when it is a ScopedEmitContinuation resuming with the high bit
        // set. Clearing the bit restores the label, so MIN_VALUE + 1 becomes 1.
        if (continuation is ScopedEmitContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = ScopedEmitContinuation(this, continuation)
        }
        val result = frame.result
        val suspended = COROUTINE_SUSPENDED
        var emitted = value
        when (frame.label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // This is null on the first emit, so the first value launches straight away with
                // no join.
                val previous = previousFlow.value as WorkJob?
                if (previous != null) {
                    // cancel the job of the previous value and wait for it to finish
                    previous.cancel(ScopeCancellationException("Child of the scoped flow was cancelled"))
                    frame.value = value
                    frame.previousJob = previous
                    frame.spilledJob = nullOutSpilledVariable(previous)
                    frame.spilledFlag = 0
                    frame.label = 1
                    if (previous.join(frame) === suspended) {
                        return suspended
                    }
                }
            }
            1 -> {
                // On resume the value argument is not the original one, so the value saved before
                // the join is used.
                emitted = frame.value
                ResultChecks.throwOnFailure(result)
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // UNDISPATCHED runs the block on the current thread up to its first suspension before emit
        // returns; the new job then becomes the previous job for the next value.
        previousFlow.value = Launcher.launchCoroutine(
            coroutineScope, null, StartMode.UNDISPATCHED, ScopedBlock(outer, collector, emitted, null), 1
        )
        return UnitValue.instance
    }
}
