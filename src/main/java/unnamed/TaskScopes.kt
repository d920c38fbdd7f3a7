/*
 * Reports whether a coroutine scope is still active, callable from Java.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Scope checks. */
object TaskScopes {
    @JvmStatic
    fun isActive(scope: CoroutineScope): Boolean = scope.isActive
}
