package unnamed

// Emits START once, the first time the count becomes positive.
class StartGateCollector(
    private val started: fa4,
    private val thisUnsafeFlow: il1<pv4>,
) : il1<Int> {
    override suspend fun j(value: Int) {
        // started persists, so only the first positive count emits. Zero or negative never emits.
        if (value > 0 && !started.a) {
            started.a = true
            thisUnsafeFlow.j(pv4.START)
        }
    }
}
