package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object CoroutineLaunchers {
    suspend fun withContextBlock(
        context: CoroutineContext,
        block: ClickCallback,
    ): Any? {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val oldContext = uCont.context
            // When the fold over the added elements yields true, the contexts go through
            // mergeContexts; otherwise plain + lets elements of context replace same-key ones of
            // the caller.
            val newContext = if (context.fold(false, FoldLambda(4.toByte()))) {
                CoroutineContextUtils.mergeContexts(oldContext, context, false)
            } else {
                oldContext + context
            }
            // The combined context is checked before any branch starts the block, so a failing
            // check means the block never runs.
            CoroutineCheck.check(newContext)
            val coroutine: Any?
            // Same context runs in place, same interceptor runs undispatched, anything else is dispatched.
            when {
                newContext === oldContext -> {
                    val c = FrameContinuation(uCont, newContext)
                    coroutine = FilePathResolver.runBlock(c, updateContext = true, onCancellationHandler = c, block)
                }

                newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor] -> {
                    val c = CoroutineStackFrameReceiver(uCont, newContext)
                    val frameContext = c.context
                    // Thread-context elements are installed only for this undispatched run and
                    // restored in finally, even when the block throws.
                    val previousValue = frameContext.updateThreadContext(null)
                    coroutine = try {
                        FilePathResolver.runBlock(c, updateContext = true, onCancellationHandler = c, block)
                    } finally {
                        frameContext.restoreThreadContext(previousValue)
                    }
                }

                else -> {
                    // A different interceptor means the block is started through that interceptor
                    // instead of running here.
                    val c = SuspendOnceContinuation(uCont, newContext)
                    try {
                        resumeCancellable(Unit, block.createCoroutineUnintercepted(c, c).intercepted())
                    } catch (e: Throwable) {
                        // A CoroutineException is unwrapped to its cause when it has one, and the
                        // same cause both fails the continuation and is rethrown.
                        val cause = if (e is CoroutineException) e.cause ?: e else e
                        c.resumeWith(Result.failure(cause))
                        throw cause
                    }

                    coroutine = c.awaitResult()
                }
            }
            coroutine
        }
    }

    /**
     * Defaults to an empty added context and DEFAULT start.
     */
    fun startCoroutineWithDefaults(
        scope: CoroutineScope,
        element: CoroutineContext = EmptyCoroutineContext,
        startMode: CoroutineStartMode = CoroutineStartMode.DEFAULT,
        block: ClickCallback,
    ): AbstractCoroutine<Unit> = startCoroutineIn(scope, element, startMode, block)

    fun startCoroutineIn(
        scope: CoroutineScope,
        context: CoroutineContext,
        startMode: CoroutineStartMode,
        block: ClickCallback
    ): AbstractCoroutine<Unit> {
        val newContext = CoroutineContextUtils.newCoroutineContext(scope, context)
        // LAZY gets a CoroutineRunner that keeps the block for later; every other mode uses a
        // plain AbstractCoroutine.
        val coroutine = if (startMode == CoroutineStartMode.LAZY) CoroutineRunner(newContext, block) else AbstractCoroutine(newContext, true)

        coroutine.start(startMode, coroutine, block)
        return coroutine
    }

    fun launchCoroutine(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: ClickCallback,
    ): SyncJob<Unit> {
        val startMode = CoroutineStartMode.DEFAULT
        val newContext = CoroutineContextUtils.newCoroutineContext(scope, context)
        val coroutine = if (startMode == CoroutineStartMode.LAZY) LazyStandaloneCoroutine(newContext, block) else SyncJob(newContext, true)
        coroutine.start(startMode, coroutine, block)
        return coroutine
    }
}
