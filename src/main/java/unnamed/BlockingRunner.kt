package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Runs a suspend block to its end on the calling thread (kotlinx.coroutines' runBlocking). */
object BlockingRunner {
    @JvmStatic
    fun run(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? = runBlocking(context, block)

    @JvmStatic
    fun run(block: suspend CoroutineScope.() -> Any?): Any? = runBlocking(EmptyCoroutineContext, block)
}
