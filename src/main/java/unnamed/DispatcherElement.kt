package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Marks a coroutine that runs inside a database transaction; it carries that transaction's context. */
class DispatcherElement(val transactionContext: CoroutineContext) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<DispatcherElement>
}
