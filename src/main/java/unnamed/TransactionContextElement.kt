/*
 * Coroutine context element whose key defaults to TransactionContextElementKey, running blocks
 * through runWith.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface TransactionContextElement : CoroutineContext.Element {

    override val key: CoroutineContext.Key<*>
        get() = TransactionContextElementKey

    suspend fun runWith(block: ClickCallback): Any?
}
