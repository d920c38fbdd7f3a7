// Stand-in for AndroidAutoSize (not served by any registry): only the members this project calls.
package me.jessyan.autosize;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Holds the design width (manifest meta-data design_width_in_dp, else 360) and the hooks. */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    /**
     * Falls back to 360 when the meta-data is missing or not positive, while the library requires
     * design_width_in_dp to be set in the manifest.
     */
    private int designWidthInDp = 360;
    private AutoAdaptStrategy autoAdaptStrategy = new DefaultAutoAdaptStrategy();
    private onAdaptListener onAdaptListener;

    private AutoSizeConfig() {}

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    void readMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.getInt("design_width_in_dp", 0) > 0) {
                designWidthInDp = meta.getInt("design_width_in_dp");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // keep the default width
        }
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public AutoSizeConfig setAutoAdaptStrategy(AutoAdaptStrategy strategy) {
        this.autoAdaptStrategy = strategy;
        return this;
    }

    public AutoAdaptStrategy getAutoAdaptStrategy() {
        return autoAdaptStrategy;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        this.onAdaptListener = listener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }
}
