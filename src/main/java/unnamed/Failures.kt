/*
 * Throw helpers typed Nothing, each tied to one exception type; unsupported uses Kotlin's
 * read-only collection message.
 */
package unnamed

import java.io.IOException

/** Throws for failures found while building or checking objects. */
object Failures {
    @JvmStatic
    fun raise(message: String): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun unsupported(): Nothing = throw UnsupportedOperationException("Operation is not supported for read-only collection")

    @JvmStatic
    fun withMessage(message: String): Nothing = throw IOException(message)

    /**
     * A null cause throws a new IllegalStateException instead.
     */
    @JvmStatic
    fun withCause(cause: Throwable?): Nothing = throw (cause ?: IllegalStateException())
}
