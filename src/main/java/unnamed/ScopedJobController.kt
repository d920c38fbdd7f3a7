/*
 * LiveData that starts and stops a FileListReloader's block as the mediator becomes active or
 * inactive. onActive cancels any job held in the controller's second slot and clears that slot. It
 * then launches StartRunBlock into the first slot if that slot is empty. onInactive launches
 * ScopedRun on the IO dispatcher into the second slot. Both callbacks act only when the source
 * iterator has no element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
// Kept out of the build (pom.xml build.excluded), with GeneralUtilsLibraryParts.java, its only
// maker: a copy of androidx.lifecycle's CoroutineLiveData that nothing in the program calls.

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ScopedJobController : androidx.lifecycle.MediatorLiveData<Any?>() {
    /**
     * When null, both lifecycle callbacks do nothing.
     */
    var controller: FileListReloader? = null

    override fun onActive() {
        val iterator = observers.iterator() as SourceIterator
        if (!iterator.hasNext()) {
            val controller = this.controller
            if (controller != null) {
                // drop a pending cancellation and start the block if it is not running
                val cancel: Cancellable? = controller.second as LaunchedJob?
                if (cancel != null) {
                    cancel.cancel(null)
                }
                controller.second = null
                // The first slot stays set while a run job exists, so a repeated onActive does not
                // launch a second run.
                if (controller.first as LaunchedJob? == null) {
                    controller.first = Launcher.launchCoroutine(controller.owner as RunnerScope, null, null, StartRunBlock(controller, null, 1), 3)
                }
            }
            return
        }
        (iterator.next() as Map.Entry<*, *>).value
        Failures.unsupported()
    }

    override fun onInactive() {
        val iterator = observers.iterator() as SourceIterator
        if (!iterator.hasNext()) {
            val controller = this.controller
            if (controller != null) {
                // A job already in the second slot means two cancels arrived with no run in
                // between, which is reported as an illegal state.
                if (controller.second as LaunchedJob? == null) {
                    controller.second = Launcher.launchCoroutine(controller.owner as RunnerScope, DispatcherHolder.dispatcher.dispatchIo(), null, ScopedRun(controller, null, 1), 2)
                    return
                }
                Errors.illegalState("Cancel call cannot happen without a maybeRun")
            }
            return
        }
        (iterator.next() as Map.Entry<*, *>).value
        Failures.unsupported()
    }

    /**
     * Resolves its frame the same way as the other resumable calls here: a ChainedContinuation
     * with the high bit set is reused with the bit cleared. A label other than 0 or 1 is an
     * illegal state; otherwise the stored result is only checked.
     */
    fun runSuspending(impl: ContinuationImpl?) {
        val oe: ChainedContinuation
        if (impl is ChainedContinuation && (impl.labelState and Int.MIN_VALUE) != 0) {
            impl.labelState = impl.labelState - Int.MIN_VALUE
            oe = impl
        } else {
            oe = ChainedContinuation(this, impl)
        }
        val a = oe.result
        val state = oe.labelState
        if (state != 0 && state != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
        } else {
            ResultChecks.throwOnFailure(a)
        }
    }
}
