/*
 * Wraps a StartModeLambda and runs it through store.runWith; the two methods pass the flags in
 * swapped order, with mode 0 or 1.
 */
package unnamed

class RefreshWithFlagsLambda(
    private val store: BitSource,
    private val forced: Boolean,
    private val refresh: Boolean,
    private val callback: Mapper
) {

    suspend fun refreshFirst(scope: CoroutineScope): Any? {
        // This stays true only when the store is not started or not running; a started, running
        // store turns it false.
        val forced = (!store.isStarted() || !store.isRunning()) && this.forced
        val block = StartModeLambda(forced, refresh, store, null, callback, 0)
        return store.runWith(refresh, block)
    }

    suspend fun refreshSecond(scope: CoroutineScope): Any? {
        val block = StartModeLambda(refresh, forced, store, null, callback, 1)
        return store.runWith(forced, block)
    }
}
