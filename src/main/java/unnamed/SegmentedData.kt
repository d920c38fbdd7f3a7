package unnamed

/** Bytes held in segments; segmentEnds[i] is the offset just past segment i. */
class SegmentedData(@JvmField val segments: Array<ByteArray>, @JvmField val segmentEnds: IntArray)
