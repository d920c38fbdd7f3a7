/*
 * Finds CoroutineExceptionHandler services through ServiceLoader once, on the first handlers()
 * call, using the interface's own class loader, and returns that same list afterwards.
 */
package unnamed

import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineExceptionHandler

/** The coroutine exception handlers installed as services. */
object ExceptionHandlerRegistry {
    private val installed: List<CoroutineExceptionHandler> by lazy {
        ServiceLoader.load(CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader).toList()
    }

    @JvmStatic
    fun handlers(): List<CoroutineExceptionHandler> = installed
}
