/*
 * Exposes the base job's awaited result through the awaitable-value interface.
 */
package unnamed

public class BooleanSuspendWrapper(active: Boolean) : BaseJob(active), AwaitableJob {
    override suspend fun awaitValue(): Any? {
        return awaitResult()
    }
}
