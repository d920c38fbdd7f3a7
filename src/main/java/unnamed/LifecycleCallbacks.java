package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Registered by the main-process start (DefaultValueProvider kind 6) when a start time was
 * recorded: logs how long after AppState.startRealtime the first activity was created, then
 * unregisters itself.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger2.log(4, "BaseInit", StringFormat.format(SystemClock.elapsedRealtime() - AppState.startRealtime, "首个页面创建耗时 ", "ms") + " " + activity.getClass().getSimpleName());
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
