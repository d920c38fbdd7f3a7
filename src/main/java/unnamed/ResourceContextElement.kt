package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Marks the coroutines that already hold a resource, so nested calls reuse its handle. */
class ResourceContextElement(@JvmField val handle: ResourceHandle) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<ResourceContextElement>
}
