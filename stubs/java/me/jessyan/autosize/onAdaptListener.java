// Stand-in for AndroidAutoSize (not served by any registry): only the members this project calls.
package me.jessyan.autosize;

import android.app.Activity;

/** Told before and after a page's density is adapted. */
public interface onAdaptListener {
    default void onAdaptBefore(Object target, Activity activity) {}

    default void onAdaptAfter(Object target, Activity activity) {}
}
