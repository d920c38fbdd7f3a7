package unnamed;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * The web page's views that the fullscreen video helper moves a custom view between; released
 * (activity null) once the WebView is torn down.
 */
public final class SessionListener {
    public Activity activity;
    public WebView webView;
    public LinearLayoutCompat contentLayout;
    public FrameLayout fullscreenContainer;

    public boolean isReleased() {
        return activity == null;
    }
}
