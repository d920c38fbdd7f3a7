package unnamed

/** Kind 17: warms the GPS trace of [path] from the disk cache into memory. */
class CoroutineBlock(
    private val path: String,
    private val state: GpsState,
    private val kind: Byte,
) {
    suspend operator fun invoke() {
        GpsTraceCache.getInstance().loadTrace(state.activity.applicationContext, path)
    }
}
