@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineName

object CoroutineContextUtils {
    private const val DEBUG_THREAD_NAME_SEPARATOR = " @"

    @JvmStatic
    fun foldContexts(context: CoroutineContext, appended: CoroutineContext, isNew: Boolean): CoroutineContext {
        // Each flag records whether that context holds elements that must be folded before
        // merging.
        val contextMatches = context.fold(false, ContextFoldOperation(4))
        val appendedMatches = appended.fold(false, ContextFoldOperation(4))
        // Plain sum unless either side needs its elements folded first
        if (!contextMatches && !appendedMatches) return context + appended
        val empty = EmptyCoroutineContext
        // On this path the existing context is always folded, but the appended one only when its
        // flag is set.
        return context.fold<CoroutineContext>(empty, ContextFoldOperation(5))
            .plus(if (appendedMatches) appended.fold<CoroutineContext>(empty, ContextFoldOperation(6)) else appended)
    }

    @JvmStatic
    fun mergeContexts(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
        val combined = foldContexts(scope.coroutineContext, context, true)
        // Without an interceptor the default dispatcher is added
        return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null) {
            combined + Dispatchers.Default
        } else {
            combined
        }
    }

    @JvmStatic
    fun updateUndispatchedCompletion(suspendOnceFrame: Continuation<*>, context: CoroutineContext, oldCount: Any?): CoroutineStackFrameReceiver? {
        // Only continuations that expose caller frames can be walked; any other gives null.
        if (suspendOnceFrame !is CoroutineStackFrame) return null
        // Without a CoroutineName element no frame is searched and nothing is stored.
        if (context[CoroutineName] != null) {
            // Walk up the caller frames to the nearest receiver frame
            var frame: CoroutineStackFrameReceiver? = null
            var currentFrame: CoroutineStackFrame = suspendOnceFrame
            // The search starts at the caller, not the frame itself, and stops at a
            // DispatchedCoroutine, at a frame with no caller, or at the first receiver.
            while (currentFrame !is DispatchedCoroutine<*>) {
                currentFrame = currentFrame.callerFrame ?: break
                if (currentFrame is CoroutineStackFrameReceiver) {
                    frame = currentFrame
                    break
                }
            }
            // The context and oldCount stay on the receiver, which is returned so the caller can
            // find it later.
            frame?.storeContext(context, oldCount)
            return frame
        }
        return null
    }
}
