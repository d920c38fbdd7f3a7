// Stand-in for AndroidAutoSize (not served by any registry): only the members this project calls.
package me.jessyan.autosize;

import android.app.Activity;

/** Adapts one page (activity or fragment) when it is created. */
public interface AutoAdaptStrategy {
    void applyAdapt(Object target, Activity activity);
}
