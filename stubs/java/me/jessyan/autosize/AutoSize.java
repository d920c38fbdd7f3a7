// Stand-in for AndroidAutoSize (not served by any registry): only the members this project calls.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.utils.AutoSizeLog;

/** Scales density so that the screen width equals the design width in dp. */
@SuppressWarnings("deprecation")
public final class AutoSize {
    private static Application sApplication;

    private AutoSize() {}

    /** Runs once per application: reads the design width and adapts every activity as it is created and started. */
    public static void checkAndInit(Application application) {
        if (sApplication == application) {
            return;
        }
        sApplication = application;
        AutoSizeConfig.getInstance().readMetaData(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                AutoAdaptStrategy strategy = AutoSizeConfig.getInstance().getAutoAdaptStrategy();
                if (strategy != null) {
                    strategy.applyAdapt(activity, activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Adapted again on each start, as the library does, so a page shown again has its own density back.
                onActivityCreated(activity, null);
            }
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = (float) system.widthPixels / AutoSizeConfig.getInstance().getDesignWidthInDp();
        float scaled = density * (system.scaledDensity / system.density);
        apply(activity, density, (int) (density * 160), scaled);
        AutoSizeLog.d("adapt " + activity.getClass().getName() + " density=" + density);
    }

    /** Puts the system density back for this activity. */
    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        apply(activity, system.density, system.densityDpi, system.scaledDensity);
    }

    private static void apply(Activity activity, float density, int dpi, float scaled) {
        set(activity.getResources().getDisplayMetrics(), density, dpi, scaled);
        set(activity.getApplication().getResources().getDisplayMetrics(), density, dpi, scaled);
    }

    private static void set(DisplayMetrics dm, float density, int dpi, float scaled) {
        dm.density = density;
        dm.densityDpi = dpi;
        dm.scaledDensity = scaled;
    }
}
