package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Logs each activity's creation and destruction.
 */
class BaseContextHook : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        Logger2.log(3, "ActivityHook", "created " + activity.javaClass.simpleName + " restored=" + (savedInstanceState != null))
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) =
        Logger2.log(3, "ActivityHook", "destroyed " + activity.javaClass.simpleName)
}
