/*
 * Suspends until a Choreographer frame runs a FrameResume for the caller. When the shared
 * FrameState uses the same choreographer, the resume is queued under its lock behind one posted
 * dispatch callback. Otherwise it is posted directly, and both paths register a cancellation
 * handler.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Posts a frame callback for [callback] and suspends until that callback resumes the caller.
 */
class FrameAwaiter(
    val choreographer: Choreographer,
    val state: FrameState
) : TransactionContextElement {

    override suspend fun awaitFrame(callback: ClickCallback): Any? = suspendCancellableCoroutine {
        val frameState = state
        val frameResume = FrameResume(it, this, callback)
            if (frameState.choreographer == choreographer) {
                synchronized(frameState.lock) {
                    frameState.pendingFrameCallbacks.add(frameResume)
                    // frameScheduled stops later waiters in the same frame from posting
                    // dispatchCallback again.
                    if (!frameState.frameScheduled) {
                        frameState.frameScheduled = true
                        frameState.choreographer.postFrameCallback(frameState.dispatchCallback)
                    }
                }
                it.invokeOnCancellation(CancelHandler(frameState, frameResume, 2))
            } else {
                choreographer.postFrameCallback(frameResume)
                it.invokeOnCancellation(CancelHandler(this, frameResume, 3))
            }
    }
}
