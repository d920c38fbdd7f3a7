package unnamed

import kotlin.coroutines.CoroutineContext

/** Counts the elements of a collector's context while checking them. */
interface ContextCheckedCollector {
    val collectContext: CoroutineContext
}
