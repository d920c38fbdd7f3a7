/*
 * Shows and hides a WebView's full-screen custom view for a host session. showCustomView hides the
 * host's content layout, puts the view into the host's full-screen container, sets orientation and
 * screen flags, and applies immersive mode; exitCustomView undoes those steps in reverse, then
 * reports the view as hidden through the saved callback. Both act only while the host has both
 * layouts and is not released, and otherwise just run onHideCustomView. The customView and
 * customViewCallback fields carry state from show to exit, and every step runs inside a catch that
 * logs failures instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lornenex.core.web.BaseWebActivity;

public final class WebFullscreenHelper {

    /**
     * Set by showCustomView and cleared by exitCustomView; exitCustomView with no view shown fails
     * its getClass null check, which is caught and logged, skipping the rest of the teardown.
     */
    public View customView;
    /**
     * Callback from the last showCustomView, invoked by onHideCustomView.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    public final SessionListener host;

    public WebFullscreenHelper(WebView owner, SessionListener host) {
        this.host = host;
    }

    /**
     * Hides the system bars and, on API 28 and above, lets the window lay out into short-edge
     * display cutouts.
     */
    public final void applyImmersiveMode(View decor) {
        SessionListener host = this.host;
        Object result;
        try {
            BaseWebActivity webActivity = (BaseWebActivity) host.activity;
            Activity activity = null;
            if (webActivity == null) {
                webActivity = null;
            }
            if (webActivity != null) {
                CloseableUtil.setSystemBarsVisible(webActivity, false);
            }
            if (decor != null) {
                // immersive sticky, hiding the status and navigation bars
                decor.setSystemUiVisibility(5894);
            }
            if (Build.VERSION.SDK_INT >= 28) {
                Activity current = (BaseWebActivity) host.activity;
                if (current != null) {
                    activity = current;
                }
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        if (Build.VERSION.SDK_INT >= 28) attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        window.setAttributes(attributes);
                    }
                }
            }
            // Unit on success or a failure wrapper, mirroring Kotlin's runCatching, so any
            // exception is logged below and never leaves the method.
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            Logger2.logError(error);
        }
    }

    public final void exitCustomView() {
        SessionListener host = this.host;
        // Full teardown needs both host views and a live session; otherwise only the callback is
        // notified.
        if ((LinearLayoutCompat) host.contentLayout != null && (FrameLayout) host.fullscreenContainer != null && !host.isReleased()) {
            Object result;
            try {
                View details_view = customView;
                details_view.getClass();
                // System UI is restored on the view before it is detached from the container.
                restoreSystemUi(details_view);
                customView = null;
                View content = (LinearLayoutCompat) host.contentLayout;
                if (content != null) {
                    content.setVisibility(0);
                }

                FrameLayout container = (FrameLayout) host.fullscreenContainer;
                if (container != null) {
                    container.removeAllViews();
                    container.setVisibility(8);
                }

                // The WebView is told the view is hidden only after the container has been emptied
                // and hidden.
                onHideCustomView();
                setFullscreen(false);
                result = kotlin.Unit.INSTANCE;
            } catch (Throwable e) {
                result = kotlin.ResultKt.createFailure(e);
            }

            Throwable error = ResultUtils.exceptionOrNull(result);
            if (error != null) {
                Logger2.logError(error);
            }
            return;
        }
        onHideCustomView();
    }

    public final void onHideCustomView() {
        try {
            WebChromeClient.CustomViewCallback callback = this.customViewCallback;
            if (callback != null) {
                callback.onCustomViewHidden();
            }
        } catch (Exception e) {
            // Exceptions from the callback are logged under the WebHelper tag and swallowed.
            Logger2.log(6, "WebHelper", e);
        }
    }

    public final void restoreSystemUi(View decor) {
        SessionListener host = this.host;
        Object result;
        try {
            BaseWebActivity webActivity = (BaseWebActivity) host.activity;
            Activity activity = null;
            if (webActivity == null) {
                webActivity = null;
            }

            if (webActivity != null) {
                CloseableUtil.setSystemBarsVisible(webActivity, true);
            }

            if (decor != null) {
                // Replaces every flag set in applyImmersiveMode with this single flag, so the bars
                // hidden there come back.
                decor.setSystemUiVisibility(0x100);
            }

            if (Build.VERSION.SDK_INT >= 28) {
                Activity current = (BaseWebActivity) host.activity;
                if (current != null) {
                    activity = current;
                }

                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // Undoes the short-edges cutout mode set by applyImmersiveMode.
                        DisplayCutoutHelper.setDefaultCutoutMode(attributes);
                        window.setAttributes(attributes);
                    }
                }
            }

            result = kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }

        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            Logger2.logError(error);
        }
    }

    public final void setFullscreen(boolean fullscreen) {
        Activity activity = (BaseWebActivity) host.activity;
        if (activity == null) {
            activity = null;
        }
        if (activity != null) {
            // Entering full screen frees the orientation and keeps the screen on; leaving locks
            // portrait and clears the keep-screen-on flag.
            if (fullscreen) {
                activity.setRequestedOrientation(10);
                activity.getWindow().addFlags(128);
            } else {
                activity.setRequestedOrientation(1);
                activity.getWindow().clearFlags(128);
            }
        }
    }

    public final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        SessionListener sessionListener = host;
        if ((LinearLayoutCompat) sessionListener.contentLayout != null
                && (FrameLayout) sessionListener.fullscreenContainer != null
                && !sessionListener.isReleased()) {
            // A null view or callback is ignored without calling onHideCustomView.
            if (view != null && callback != null) {
                Object result;
                try {
                    // Both fields are stored before the UI changes, so exitCustomView finds them
                    // even if a later step throws.
                    customView = view;
                    customViewCallback = callback;
                    View content = (LinearLayoutCompat) sessionListener.contentLayout;
                    if (content != null) {
                        content.setVisibility(8);
                    }
                    FrameLayout frameLayout = (FrameLayout) sessionListener.fullscreenContainer;
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(customView);
                        frameLayout.setVisibility(0);
                        // Raises the container above its siblings so the custom view covers the
                        // page.
                        frameLayout.bringToFront();
                    }

                    setFullscreen(true);
                    View shown = customView;
                    shown.getClass();
                    // The shown view, not the window's decor, receives the immersive flags;
                    // restoreSystemUi later clears them on the same view.
                    applyImmersiveMode(shown);
                    result = kotlin.Unit.INSTANCE;
                } catch (Throwable tThrowable) {
                    result = kotlin.ResultKt.createFailure(tThrowable);
                }
                Throwable th = ResultUtils.exceptionOrNull(result);
                if (th != null) {
                    Logger2.logError(th);
                }
            }
            return;
        }
        // Without the host views, or after release, the WebView is still told the custom view is
        // hidden.
        onHideCustomView();
    }
}
