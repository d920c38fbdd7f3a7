/*
 * Suspends a producer until its channel is closed, then runs a cleanup task; the code is a
 * resumable frame with two entry points. On the first entry (label 0) it checks that the caller's
 * job is the producer itself, saves the producer and the task in the frame, and installs a close
 * handler that resumes a cancellable call. It then suspends on that call. On resumption (label 1)
 * it reads the task back from the frame and checks the result. The task runs before Unit is
 * returned, and it also runs before any exception thrown along the way propagates.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineSuspended

object ChannelAwaitClose {

    @JvmStatic
    fun awaitClose(producer: ProducerHandle, task: Task, impl: ContinuationImpl?): Any? {
        val frame: AwaitCloseContinuation
        // The frame is reused only if it is this type and carries the high bit that its
        // invokeSuspend sets on resume. Clearing the bit restores the plain label, so 1 or
        // MIN_VALUE becomes 1.
        if (impl is AwaitCloseContinuation && (impl.label and Int.MIN_VALUE) != 0) {
            impl.label = impl.label - Int.MIN_VALUE
            frame = impl
        } else {
            frame = AwaitCloseContinuation(impl)
        }
        val result = frame.result
        val suspended = COROUTINE_SUSPENDED
        var onClose = task
        when (frame.label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // Only the producer's own job may wait here; from any other context the call
                // reports an illegal state and returns null.
                if (frame.context[WorkJob.Key] !== producer) {
                    Errors.illegalState("awaitClose() can only be invoked from the producer context")
                    return null
                }
                try {
                    frame.producer = producer
                    frame.onClose = task
                    frame.spilledFlag = 0
                    // Label 1 is set before suspending so that the resumed frame takes the second
                    // branch and does not install a new handler.
                    frame.label = 1
                    // suspends until the producer's close handler resumes the call
                    val call = CancellableCall(1, frame.intercepted())
                    call.prepare()
                    producer.setCloseHandler(CloseResumer(call))
                    val outcome = call.awaitResult()
                    if (outcome === COROUTINE_SUSPENDED) {
                        probeCoroutineSuspended(frame)
                    }
                    // A suspended call returns the marker to the caller; otherwise the call
                    // completed at once and falls through to run the task.
                    if (outcome === suspended) {
                        return suspended
                    }
                } catch (thrown: Throwable) {
                    onClose.run()
                    throw thrown
                }
            }
            1 -> {
                // On resume the task argument is not the original one, so the task saved in the
                // frame is used instead.
                onClose = frame.onClose as Task
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (thrown: Throwable) {
                    onClose.run()
                    throw thrown
                }
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        onClose.run()
        return UnitValue.instance
    }
}
