package unnamed

/** Frame size rule: exactly the target size, the source size, or the source fitted to a longest edge. */
enum class SizeMode { STRICT, LOOSE, MAX_EDGE }
