package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Forwards the application's activity lifecycle events to the hooks in HookRegistry.
 */
object BaseContextHelper : Application.ActivityLifecycleCallbacks {
    @JvmStatic
    fun install(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    private inline fun each(block: (Application.ActivityLifecycleCallbacks) -> Unit) =
        HookRegistry.instance.hooks.forEach(block)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = each { it.onActivityCreated(activity, savedInstanceState) }
    override fun onActivityStarted(activity: Activity) = each { it.onActivityStarted(activity) }
    override fun onActivityResumed(activity: Activity) = each { it.onActivityResumed(activity) }
    override fun onActivityPaused(activity: Activity) = each { it.onActivityPaused(activity) }
    override fun onActivityStopped(activity: Activity) = each { it.onActivityStopped(activity) }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = each { it.onActivitySaveInstanceState(activity, outState) }
    override fun onActivityDestroyed(activity: Activity) = each { it.onActivityDestroyed(activity) }
}
