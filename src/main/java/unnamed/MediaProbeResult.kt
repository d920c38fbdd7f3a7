package unnamed

/** Basic facts of a media file; fileSize is 0 when unknown (http sources). */
data class MediaProbeResult(
    val durationMs: Long,
    val width: Int,
    val bitrate: Long,
    val height: Int,
    val fileSize: Long = 0L,
) {
    /** Nothing beyond the basic facts is probed. */
    val extra: String? get() = null
}
