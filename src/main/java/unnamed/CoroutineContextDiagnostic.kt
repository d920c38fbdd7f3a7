package unnamed

import kotlin.coroutines.CoroutineContext

/** Attached to an unhandled coroutine exception to show the context it failed in. */
class CoroutineContextDiagnostic(private val context: CoroutineContext) : RuntimeException() {
    override fun getLocalizedMessage(): String = context.toString()

    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
