/*
 * Chooses a window-insets animation backend by SDK level: the platform animation from API 30 on,
 * and an emulated one below. setCallback follows the same split. From API 30 on it installs a
 * proxy on the view, or clears it when target is null. Below that it stores the listener under a
 * view tag and registers it as the apply-insets listener.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.core.R$id;

public final class InsetsAnimationCompat {

    public InterpolatedValue impl;

    public InsetsAnimationCompat(int typeMask, Interpolator interpolator, long durationMillis) {
        if (Build.VERSION.SDK_INT >= 30) {
            impl = new InsetsAnimationImpl30(InsetsApi30.createAnimation(typeMask, interpolator, durationMillis));
        } else {
            impl = new InsetsAnimationImpl21(typeMask, interpolator, durationMillis);
        }
    }

    public static void setCallback(View rootView, final AccessLevel target) {
        ProxyCallback30 proxyCallback = null;
        ApplyInsetsListener21 insetsListener = null;
        if (Build.VERSION.SDK_INT >= 30) {
            rootView.setWindowInsetsAnimationCallback(
                    target != null ? new ProxyCallback30(target) : proxyCallback);
            return;
        }
        PathInterpolator interpolator = InsetsAnimationImpl21.DEFAULT_INTERPOLATOR;

        if (target != null) {
            insetsListener = new ApplyInsetsListener21(rootView, target);
        }
        rootView.setTag(R$id.tag_window_insets_animation_callback, insetsListener);
        // The listener is registered only when neither of the other two tags is set on the view.
        if (rootView.getTag(R$id.tag_compat_insets_dispatch) == null && rootView.getTag(R$id.tag_on_apply_window_listener) == null) {
            rootView.setOnApplyWindowInsetsListener(insetsListener);
        }
    }
}
