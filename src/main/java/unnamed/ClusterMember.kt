package unnamed

/**
 * One video of a playback cluster (the same moment seen by several cameras): its position, the
 * player parameters, capture time, duration, sort order and camera tag.
 */
data class ClusterMember(
    val index: Int,
    @JvmField val params: PlayerParams,
    val capturedAtMillis: Long,
    val durationMs: Long,
    val sortOrder: Int,
    val tag: String,
) {
    /** The source the member plays. */
    @JvmField
    val source: PlayerParams = params
}
