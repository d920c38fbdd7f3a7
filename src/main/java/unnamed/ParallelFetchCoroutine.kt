/*
 * Loads a frame for each id on the IO dispatcher with at most syncConcurrency loads at once, then
 * returns the results in input order, calling onItem for each with its position and the paths
 * delivered so far.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Fetches every id in parallel under a shared limiter, then reports the sorted results one by one.
 */
suspend fun CoroutineScope.fetchParallel(
    inputIds: List<Long>,
    loader: StripRequest,
    onItem: ItemCallback?,
    delay: Long,
): List<IndexedResult> {
    // A setting of zero or less still allows one load at a time.
    val concurrency = AppPreferences.syncConcurrency.coerceAtLeast(1)
    val limiter = Semaphore(concurrency)
    val jobs = ArrayList<Deferred<Pair<Int, IndexedResult>>>(inputIds.size)
    var index = 0
    for (remoteId in inputIds) {
        val i = index++
        jobs += async(Dispatchers.IO) {
            limiter.withPermit { i to PageLoader.extractSingleFrame(loader, remoteId, delay, i, null) }
        }
    }
    val indexed = if (jobs.isEmpty()) emptyList() else jobs.awaitAll()
    val ordered = indexed.sortedBy { it.first }.map { it.second }
    val received = ArrayList<Any?>(ordered.size)
    ordered.forEachIndexed { i, resource ->
        received += resource.path
        // Each call gets its own copy, so the third item sees three paths.
        onItem?.invoke(resource, i, received.toList())
    }
    return ordered
}
