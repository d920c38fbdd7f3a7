package unnamed

/** Objects registered for callbacks, by identity. */
class ObjectRegistry {
    @JvmField
    val registered: MutableMap<Any, Boolean> = HashMap()

    @Synchronized
    fun register(target: Any) {
        registered[target] = true
    }

    @Synchronized
    fun unregister(target: Any) {
        registered.remove(target)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ObjectRegistry? = null
    }
}
