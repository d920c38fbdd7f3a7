package unnamed

import android.graphics.Bitmap

/** One export request, checked before the export starts. resolutionIndex 0 keeps the source size. */
data class ExportRequest2(
    val mode: ExportMode,
    val path: String,
    val durationMs: Long = 0L,
    val bitrate: Long = 0L,
    val clipStartMs: Long = 0L,
    val clipEndMs: Long = 0L,
    val segments: List<*>? = null,
    val resolutionIndex: Int = 0,
    val bitrateMbps: Double = 0.0,
    val mute: Boolean = false,
    val mirror: Boolean = false,
    val segmentDurationMs: Long = 0L,
    val networkSource: Boolean = false,
)
