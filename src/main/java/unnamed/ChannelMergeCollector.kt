/*
 * Collects the source at flows[index] into the shared channel through an IndexedEmitter tagged
 * with that index, while the shared remaining counter tracks how many such collectors are still
 * running. Each collector decrements remaining once it gets past the start, whether its source
 * finished or failed. The one that brings the counter to zero closes the channel. A failure from
 * collect is rethrown only after that count is taken. create copies the four fields into a fresh
 * instance, so invoke always starts a new coroutine at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Collects one source into the shared channel and closes it when the last source ends. */
class ChannelMergeCollector(
    @JvmField internal val flows: Array<EmissionSource>,
    @JvmField internal val index: Int,
    @JvmField internal val remaining: AtomicInteger,
    @JvmField internal val channel: ResultChannel,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Func2 {
    /**
     * 0 before collection starts; 1 while collect is pending, so a resume skips straight to the
     * counting step.
     */
    @JvmField internal var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ChannelMergeCollector(flows, index, remaining, channel, completion as Continuation<Any?>)
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(scope, continuation as Continuation<*>) as ChannelMergeCollector).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        var error: Throwable? = null
        if (label != 0) {
            if (label != 1) {
                ErrorDispatcher.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            try {
                result.throwOnFailure()
            } catch (e: Throwable) {
                error = e
            }
        } else {
            // A failed start result is thrown here, outside the try, so remaining is not
            // decremented in that case.
            result.throwOnFailure()
            try {
                val flow = flows[index]
                val emitter = IndexedEmitter(channel, index)
                // label is set to 1 before collect so that a suspended collect resumes in the
                // label-1 branch, which only checks the result.
                this.label = 1
                if (flow.collect(emitter, this) === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                error = e
            }
        }
        // If remaining starts at 3, the first two finishing collectors see 2 and 1 and only the
        // third sees 0 and closes the channel with a null cause.
        if (remaining.decrementAndGet() == 0) {
            channel.close(null)
        }
        if (error != null) {
            throw error
        }
        return Unit
    }
}
