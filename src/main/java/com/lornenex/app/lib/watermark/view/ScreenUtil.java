package com.lornenex.app.lib.watermark.view;

import android.content.Context;
import android.content.res.Resources;

/** Screen measures for the watermark views. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    /** dp in whole pixels of the screen's density, rounded. */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
