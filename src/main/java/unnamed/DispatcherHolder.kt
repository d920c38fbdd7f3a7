/*
 * Hands background work the kotlinx IO and Default dispatchers; the static dispatcher property
 * returns this same object.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers background work runs on. */
object DispatcherHolder {
    @JvmStatic
    val dispatcher: DispatcherHolder
        get() = this

    fun dispatchIo(): CoroutineDispatcher = Dispatchers.IO

    fun dispatchDefault(): CoroutineDispatcher = Dispatchers.Default
}
