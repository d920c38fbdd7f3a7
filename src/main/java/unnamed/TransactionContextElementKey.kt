package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * The one key of all TransactionContextElements.
 */
object TransactionContextElementKey : CoroutineContext.Key<TransactionContextElement>
