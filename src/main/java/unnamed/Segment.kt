package unnamed

/** A kept part of a clip, in ms. */
data class Segment(@JvmField val startMs: Long, @JvmField val endMs: Long)
