package unnamed

import kotlinx.coroutines.yield

/** Gives other coroutines a turn. */
object CoroutineYield {
    suspend fun yieldNow() = yield()
}
