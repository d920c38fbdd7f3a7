// Stand-in for AndroidAutoSize (not served by any registry): only the members this project calls.
package me.jessyan.autosize;

import android.app.Activity;

/** Converts the page's density to the design width, telling the adapt listener before and after. */
public class DefaultAutoAdaptStrategy implements AutoAdaptStrategy {
    @Override
    public void applyAdapt(Object target, Activity activity) {
        if (activity == null) {
            return;
        }
        onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(target, activity);
        }
        AutoSize.autoConvertDensityOfGlobal(activity);
        if (listener != null) {
            listener.onAdaptAfter(target, activity);
        }
    }
}
