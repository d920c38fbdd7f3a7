package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendListLambda(
    private val loader: FetchLoader,
    private val ids: List<Long>,
    private val since: Long
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Only the first id is fetched, later ids are ignored, an empty list throws, and the scope
        // is unused.
        val id = ids[0]
        return ListFetcher.fetch(loader, id, since, 0, null)
    }
}
