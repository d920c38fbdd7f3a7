/*
 * Closes the given resource, letting any exception from close reach the caller.
 */
package unnamed

import java.io.Closeable

object MiscUtils {
    @JvmStatic
    fun closeResource(closeable: Closeable) = closeable.close()
}
