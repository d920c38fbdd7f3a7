package unnamed

/** A resource in use by a coroutine: the factory that built it and the client it came from. */
class ResourceHandle(@JvmField val factory: Any?, @JvmField val client: Any?)
