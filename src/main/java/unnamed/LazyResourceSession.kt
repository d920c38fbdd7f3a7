/*
 * Gives suspend blocks one lazily created client and passes it on through the coroutine context.
 * Nested runSuspend calls therefore reuse the outer handle instead of opening another client.
 * close releases the client only if it was ever created.
 */
package unnamed

import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

public class LazyResourceSession<T : CloseableLookup>(
    public val provider: ClientConfig,
    public val key: String,
    public val factory: SuspendBlock,
) : SuspendCloseable {
    /**
     * SYNCHRONIZED lets only one thread run the creation; concurrent first callers wait for it and
     * then share the result.
     */
    public val lazyClient: Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { provider.runSuspend<T>(key, factory) }

    override suspend fun runSuspend(flag: Boolean, block: SuspendBlock): Any? {
        @Suppress("UNCHECKED_CAST")
        val run = block as suspend (Any?) -> Any?
        val element = coroutineContext[ResourceContextElement]
        val handle = element?.handle
        // When already inside an outer runSuspend, its handle is reused and no new context element
        // is installed; flag plays no part.
        if (handle != null) {
            return run(handle)
        }
        val client = lazyClient.value
        val resourceHandle = ResourceHandle(factory, client)
        // Installing the element makes any runSuspend call made inside the block take the reuse
        // branch above.
        return withContext(ResourceContextElement(resourceHandle)) { run(resourceHandle) }
    }

    override fun close() {
        // Only close a client that was actually created
        if (lazyClient.isInitialized()) {
            val t: T = lazyClient.value
            t.close()
        }
    }
}
