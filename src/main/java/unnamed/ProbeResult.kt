package unnamed

/**
 * What probing a video found: its path, duration, size, bit rate and frame rate, the clip range
 * in it; for a live device, how many cameras it has and how many record.
 */
data class ProbeResult(
    @JvmField val path: String = "",
    @JvmField val durationMs: Long = 0L,
    @JvmField val width: Int = 0,
    @JvmField val height: Int = 0,
    @JvmField val bitRate: Long = 0L,
    @JvmField val extra: Any? = null,
    @JvmField val startMs: Long = 0L,
    @JvmField val endMs: Long = durationMs,
    @JvmField val totalCameras: Int = 1,
    @JvmField val recordingChannels: Int = 1,
) {
    /** Frames per second when the probe found them (the extra value), else 0. */
    @JvmField
    val frameRate: Float = (extra as? Number)?.toFloat() ?: 0f

    companion object {
        /** The same source with another playable duration; the clip end is kept inside it. */
        @JvmStatic
        fun withDuration(source: ProbeResult, durationMs: Long): ProbeResult =
            source.copy(durationMs = durationMs, endMs = source.endMs.coerceAtMost(durationMs))
    }
}
