package unnamed

import android.content.Context

/**
 * The GPS track of one video: its cache key (the local path), parse state, points ([TraceSample]
 * in time order), their bounds, and the parse error when the state is ERROR.
 */
class GpsTrace {
    @JvmField var cacheKey: String = ""
    @JvmField var state: TraceStatus = TraceStatus.NONE
    @JvmField var points: List<*> = emptyList<TraceSample>()
    @JvmField var bounds: BearingState = BearingState()
    @JvmField var errorMessage: String = ""

    /** A parsed track with points and usable bounds. */
    fun isDrawable(): Boolean = state == TraceStatus.SUCCESS && points.isNotEmpty() && bounds.isValid()

    val isRenderable: Boolean get() = isDrawable()

    fun canDraw(): Boolean = isDrawable()

    fun hasPoints(): Boolean = points.isNotEmpty()

    /**
     * Settles a loaded or parsed track: bounds from the points, and SUCCESS turned into EMPTY when
     * no point is left. PARSING and ERROR stay as they are.
     */
    fun finish() {
        if (state == TraceStatus.PARSING || state == TraceStatus.ERROR) return
        if (points.isEmpty()) {
            if (state == TraceStatus.SUCCESS) state = TraceStatus.EMPTY
            return
        }
        if (!bounds.isValid()) bounds = TrackBoundsCalculator.compute(points)
        state = TraceStatus.SUCCESS
    }

    fun prepare() = finish()

    fun refresh() = finish()

    companion object {
        /** The track of the video at [path]: memory, then gps_video_parse.db, then the parser. */
        @JvmStatic
        suspend fun loadCached(context: Context, path: String): GpsTrace =
            GpsTraceCache.getInstance().load(context, path)
    }
}
