package unnamed

/** Kind 5: the initial item of a table-change flow, carrying the tracker it watches. */
class AccessLogger(@JvmField val tracker: Any?, @JvmField val continuation: Any?, @JvmField val kind: Byte)
