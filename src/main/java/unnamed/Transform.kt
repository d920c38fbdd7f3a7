package unnamed

/** A request payload marker by kind. */
class Transform(@JvmField val kind: Byte)
