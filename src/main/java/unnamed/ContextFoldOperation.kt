package unnamed

import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * Folds over a coroutine context. Kind 4 tells whether any element is copied for children; kinds 5
 * and 6 rebuild a context with each copyable element replaced by its child copy.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ContextFoldOperation<R>(private val kind: Int) : (R, CoroutineContext.Element) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(acc: R, element: CoroutineContext.Element): R = when (kind) {
        4 -> ((acc as Boolean) || element is CopyableThreadContextElement<*>) as R
        5, 6 -> {
            val copy = if (element is CopyableThreadContextElement<*>) element.copyForChild() else element
            ((acc as CoroutineContext) + copy) as R
        }
        else -> throw IllegalStateException("Unexpected kind $kind")
    }
}
