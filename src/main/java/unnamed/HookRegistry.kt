package unnamed

import android.app.Application

/**
 * Activity lifecycle hooks that BaseContextHelper forwards every activity event to.
 */
class HookRegistry {
    val hooks: MutableList<Application.ActivityLifecycleCallbacks> = java.util.concurrent.CopyOnWriteArrayList()

    companion object {
        @JvmField
        val instance = HookRegistry()
    }
}
