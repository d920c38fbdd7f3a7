package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineStart

object CoroutineLaunchers {
    /**
     * Runs block with context added to the caller's context: in place when nothing changes,
     * otherwise on the new context's dispatcher (kotlinx.coroutines' withContext).
     */
    suspend fun withContextBlock(
        context: CoroutineContext,
        block: Function2<CoroutineScope, Continuation<Any?>, Any?>,
    ): Any? {
        @Suppress("UNCHECKED_CAST")
        return withContext(context, block as suspend CoroutineScope.() -> Any?)
    }

    @Suppress("UNCHECKED_CAST")
    private fun asBlock(block: Function2<CoroutineScope, Continuation<Unit>, Any?>): suspend CoroutineScope.() -> Unit =
        block as suspend CoroutineScope.() -> Unit

    /**
     * Starts block in scope (kotlinx.coroutines' launch). A null context adds nothing and a null
     * start mode is DEFAULT; flags tells which arguments the caller left out.
     */
    @JvmStatic
    fun startCoroutineWithDefaults(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        priority: Int = 3,
    ): Job = startCoroutineIn(scope, context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        flags: Int = 3,
    ): Job = startCoroutineWithDefaults(scope, context, start, block, flags)

    @JvmStatic
    fun launchDefault(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        flags: Int = 3,
    ): Job = startCoroutineWithDefaults(scope, context, start, block, flags)

    @JvmStatic
    fun startCoroutineIn(
        scope: CoroutineScope,
        context: CoroutineContext,
        startMode: CoroutineStart,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
    ): Job = scope.launch(context, startMode, asBlock(block))

    /** Starts block at once in scope with context added; its result is awaited (kotlinx.coroutines' async). */
    @JvmStatic
    fun <T> launchCoroutine(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> T,
    ): Deferred<T> = scope.async(context, block = block)

    /** Fails when the database handed to a transaction is missing. */
    @JvmStatic
    fun check(database: Any?) {
        requireNotNull(database) { "database is not initialized" }
    }

    /** startCoroutineWithDefaults for Kotlin suspend blocks. */
    @JvmStatic
    @JvmName("startSuspendBlock")
    fun startCoroutineWithDefaults(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Any?,
        priority: Int = 3,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block() }

    /** launch for Kotlin suspend blocks. */
    @JvmStatic
    @JvmName("launchSuspendBlock")
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Any?,
        flags: Int = 3,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block() }
}
