/*
 * Resolves the materialThemeOverlay attribute for a view from its attribute set and default style.
 * When one is found, it returns a ThemedContextWrapper that uses it. Any extra theme attributes
 * passed in are read the same way and applied on top in array order. Finally the view's
 * android:theme, or failing that the AppCompat theme attribute, is applied over everything.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.R;

/**
 * 把 {@code materialThemeOverlay} 及附加的主题属性叠加到 context 的主题上。
 *
 * <p>overlay 为 0 或 context 已按同一 overlay 包装时原样返回。
 */
public abstract class MaterialThemeWrapper {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {com.google.android.material.R.attr.materialThemeOverlay};

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Passes no secondary attributes, so only the overlay and the theme fallback are applied.
        return wrapWithOverlay(defStyleAttr, defStyleRes, context, attrs, new int[0]);
    }

    public static Context wrapWithOverlay(
            int defStyleAttr,
            int defStyleRes,
            Context context,
            AttributeSet attrs,
            int[] secondaryAttrs) {
        int[] overlayHolder = new int[1];
        TypedArray ta = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        overlayHolder[0] = ta.getResourceId(0, 0);
        ta.recycle();
        int overlayResId = overlayHolder[0];
        boolean alreadyWrapped = context instanceof ThemedContextWrapper && ((ThemedContextWrapper) context).themeResId == overlayResId;
        if (overlayResId == 0 || alreadyWrapped) {
            return context;
        }
        Context hostContext = new ThemedContextWrapper(context, overlayResId);
        int count = secondaryAttrs.length;
        int[] secondaryResIds = new int[count];
        if (secondaryAttrs.length > 0) {
            // Looked up on the original context, so the new overlay does not change how these
            // attributes resolve.
            TypedArray sta = context.obtainStyledAttributes(attrs, secondaryAttrs, defStyleAttr, defStyleRes);
            for (int i = 0; i < secondaryAttrs.length; i++) {
                secondaryResIds[i] = sta.getResourceId(i, 0);
            }
            sta.recycle();
        }
        // Ids of 0 mean the attribute was unset and are skipped; with force true, later styles win
        // over earlier ones.
        for (int i = 0; i < count; i++) {
            if (secondaryResIds[i] != 0) {
                hostContext.getTheme().applyStyle(secondaryResIds[i], true);
            }
        }
        // android:theme 优先，否则退回 AppCompat 的 theme 属性
        TypedArray fallbacks = context.obtainStyledAttributes(attrs, themeAttrs);
        int fallback = fallbacks.getResourceId(0, 0);
        int themed = fallbacks.getResourceId(1, 0);
        fallbacks.recycle();
        int chosen = fallback != 0 ? fallback : themed;
        if (chosen != 0) {
            hostContext.getTheme().applyStyle(chosen, true);
        }
        return hostContext;
    }
}
