/*
 * An AutoSize listener that logs the class name of each page after it has been adapted.
 */
package unnamed;

import android.app.Activity;

import me.jessyan.autosize.onAdaptListener;

/**
 * Logs each page AutoSize adapts.
 */
public final class ConfigOptions implements onAdaptListener {
    @Override
    public void onAdaptAfter(Object target, Activity activity) {
        Logger2.log(2, "AutoSize", "adapted " + target.getClass().getSimpleName());
    }
}
