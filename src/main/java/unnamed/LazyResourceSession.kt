package unnamed

import kotlin.coroutines.coroutineContext

public class LazyResourceSession<T : CloseableLookup>(
    public val provider: ClientConfig,
    public val key: String,
    public val factory: SuspendBlock<T>,
) : SuspendCloseable {
    public val lazyClient = SynchronizedLazy<T> { provider.runSuspend(key, factory) }

    override suspend fun <R> runSuspend(flag: Boolean, block: SuspendBlock<R>): R {
        // A handle already in the coroutine context means this is a nested call, so the block
        // reuses that handle instead of opening a second context.
        val element = coroutineContext[ResourceContextElement]
        val handle = element?.handle
        if (handle != null) {
            return block(handle)
        }
        // The client is built on first use only, and later calls share it.
        val client = lazyClient.value
        val resourceHandle = ResourceHandle(factory, client)
        @Suppress("UNCHECKED_CAST")
        return CoroutineLaunchers.withContextBlock(
            ResourceContextElement(resourceHandle),
            MultiTaskSuspendLambda(block, resourceHandle, null, 16),
        ) as R
    }

    override fun close() {
        // Only close a client that was actually created
        if (lazyClient.storedValue !== LazyMarkers.UNINITIALIZED) {
            val t: T = lazyClient.value
            t.close()
        }
    }
}
