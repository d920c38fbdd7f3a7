package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * The event bus pages subscribe to (the code's name for EventBus; @AutoRegister pages are
 * registered here): register hands the subscriber to EventBus's default bus.
 */
class ObjectRegistry {
    @JvmField
    val registered: MutableMap<Any, Boolean> = HashMap()

    @Synchronized
    fun register(target: Any) {
        EventBus.getDefault().register(target)
        registered[target] = true
    }

    @Synchronized
    fun unregister(target: Any) {
        EventBus.getDefault().unregister(target)
        registered.remove(target)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ObjectRegistry? = null
    }
}
