// Stand-in for FlycoRoundView (not served by any registry): only the members this project calls.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/**
 * Reads the rv_* attributes of a round view and paints its background as a GradientDrawable
 * (rounded corners, stroke, and a pressed colour when one is given).
 */
public class RoundViewDelegate {
    /**
     * Only these seven rv_* attributes are read in this stub. FlycoRoundView also reads per-corner
     * radii and pressed colours for the text and the stroke.
     */
    private static final String[] ATTRS = {"rv_backgroundColor", "rv_backgroundPressColor",
            "rv_cornerRadius", "rv_strokeWidth", "rv_strokeColor", "rv_isRadiusHalfHeight",
            "rv_isWidthHeightEqual"};
    private static final int NO_COLOR = 0x00FFFFFF;

    private final View view;
    private int backgroundColor = Color.TRANSPARENT;
    private int backgroundPressColor = NO_COLOR;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor = Color.TRANSPARENT;
    private boolean radiusHalfHeight;
    private boolean widthHeightEqual;

    public RoundViewDelegate(Context context, AttributeSet attrs, View view) {
        this.view = view;
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        int[] at = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            at[i] = ids[i] == 0 ? -1 : Arrays.binarySearch(sorted, ids[i]);
        }
        if (at[0] >= 0) backgroundColor = a.getColor(at[0], backgroundColor);
        if (at[1] >= 0) backgroundPressColor = a.getColor(at[1], backgroundPressColor);
        if (at[2] >= 0) cornerRadius = a.getDimensionPixelSize(at[2], 0);
        if (at[3] >= 0) strokeWidth = a.getDimensionPixelSize(at[3], 0);
        if (at[4] >= 0) strokeColor = a.getColor(at[4], strokeColor);
        if (at[5] >= 0) radiusHalfHeight = a.getBoolean(at[5], false);
        if (at[6] >= 0) widthHeightEqual = a.getBoolean(at[6], false);
        a.recycle();
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    /** Radius in pixels; the background is repainted. */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        applyBackground();
    }

    public void applyBackground() {
        GradientDrawable normal = shape(backgroundColor);
        if (backgroundPressColor == NO_COLOR) {
            view.setBackground(normal);
            return;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor));
        states.addState(new int[]{}, normal);
        view.setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(cornerRadius);
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    /** An EXACTLY spec for the larger measured side when width and height must match, else 0. */
    int squareSpec(int width, int height) {
        if (!widthHeightEqual || width <= 0 || height <= 0) {
            return 0;
        }
        return View.MeasureSpec.makeMeasureSpec(Math.max(width, height), View.MeasureSpec.EXACTLY);
    }

    void onLayout(int height) {
        if (radiusHalfHeight) {
            setCornerRadius(height / 2);
        } else {
            applyBackground();
        }
    }
}
