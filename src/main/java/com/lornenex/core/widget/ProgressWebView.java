/*
 * A WebView subclass that overlays a thin progress bar, applies a fixed set of WebSettings when
 * built, and records each JavaScript interface name added through it so teardown can remove them.
 * Script evaluation is moved to the main thread and skipped once the view is destroyed. Attaching
 * a fullscreen helper releases the previous one first; releasing exits a visible custom view and
 * clears the references held by the helper and its host. destroyWebView tears down in a fixed
 * order, and several steps are wrapped on their own so a failure there is logged and later steps
 * still run.
 */
package com.lornenex.core.widget;

import kotlin.ResultKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lornenex.core.R;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

import unnamed.Logger2;
import unnamed.DispatchTask2;
import unnamed.SessionListener;
import unnamed.ResultUtils;
import kotlin.Unit;
import unnamed.WebDownloadListener;
import unnamed.WebFullscreenHelper;

public class ProgressWebView extends WebView {
    /**
     * Static, so it is shared by all instances and overwritten by each constructor.
     */
    public static String userAgent;
    public final ProgressBar progressBar;
    /**
     * Holds names in the order they were added; the same name added twice is stored twice.
     */
    public final Vector jsInterfaces = new Vector();
    /**
     * Set at the start of destroyWebView and never reset; once true, evaluateJavascript does
     * nothing.
     */
    public boolean destroyed;
    public WebFullscreenHelper webHelper;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    /**
     * Any exception is turned into a failure result and logged instead of thrown. The field is set
     * to null in every case, and a null helper is simply cleared.
     */
    public final void releaseWebHelper() {
        if (webHelper != null) {
            Object result;
            try {
                SessionListener listener = webHelper.host;
                View container;
                boolean fullscreen;
                // Leave fullscreen first while a custom view is still shown
                if (webHelper.customView != null && (container = (FrameLayout) listener.fullscreenContainer) != null && container.getVisibility() == View.VISIBLE) {
                    fullscreen = true;
                } else {
                    fullscreen = false;
                }
                if (fullscreen) {
                    webHelper.exitCustomView();
                }
                // Runs after the exit, so the helper and its host stop referencing the activity,
                // this view and the container.
                webHelper.customView = null;
                webHelper.customViewCallback = null;
                listener.activity = null;
                listener.webView = null;
                listener.fullscreenContainer = null;
                result = Unit.INSTANCE;
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            Throwable error = ResultUtils.exceptionOrNull(result);
            if (error != null) {
                Logger2.d(error);
            }
        }
        webHelper = null;
    }

    @Override
    public final void addJavascriptInterface(Object object, String name) {
        // Recorded before registering, so destroyWebView can later remove the interface by name.
        jsInterfaces.add(name);
        super.addJavascriptInterface(object, name);
    }

    public final void destroyWebView() {
        try {
            destroyed = true;
            try {
                Vector v = jsInterfaces;
                // Goes from last to first because each call also deletes the name from this same
                // vector, so the list shrinks as the loop runs. clear() then empties whatever is
                // left.
                for (int i = v.size() - 1; i >= 0; i--) {
                    removeJavascriptInterface((String) v.get(i));
                }
                v.clear();
            } catch (Exception e) {
                Logger2.d(e);
            }
            try {
                // JavaScript is turned off before the blank asset page replaces the current one.
                getSettings().setJavaScriptEnabled(false);
            } catch (Exception e) {
                Logger2.d(e);
            }
            setWebChromeClient(null);
            super.loadUrl("file:///android_asset/blank.html");
            releaseWebHelper();
            try {
                stopLoading();
            } catch (Exception e) {
                Logger2.d(e);
            }

            // Hides the view, drops its child views (including the progress bar) and detaches it
            // from a ViewGroup parent before destroy().
            setVisibility(GONE);
            removeAllViews();
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
            destroy();
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    @Override
    public final void evaluateJavascript(String script, ValueCallback<String> callback) {
        try {
            if (destroyed) {
                return;
            }
            // Adds the prefix only to non-empty scripts that lack it, so "f()" becomes
            // "javascript:f()". A null or empty script passes through unchanged.
            if (ObjectUtils.isNotEmpty(script) && !script.startsWith("javascript:")) {
                script = "javascript:" + script;
            }
            // Off the main thread the call is posted to the UI thread. The destroyed check ran on
            // the calling thread and is not repeated when the posted call runs.
            if (ThreadUtils.isMainThread()) {
                super.evaluateJavascript(script, callback);
            } else {
                String finalScript = script;
                ThreadUtils.runOnUiThread(() -> {
                    super.evaluateJavascript(finalScript, callback);
                });
            }
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    @Override
    public final void onPause() {
        // Exceptions from the underlying WebView are logged rather than passed to the caller.
        try {
            super.onPause();
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Removes the first matching tracked name when both the list and the name are non-empty, then
     * always forwards to WebView, even for a name that was never tracked.
     */
    @Override
    public final void removeJavascriptInterface(String name) {
        Vector v = jsInterfaces;
        try {
            if (ObjectUtils.isNotEmpty(v)) {
                if (ObjectUtils.isNotEmpty(name)) {
                    v.remove(name);
                }
            }
        } catch (Exception e) {
            Logger2.d(e);
        }

        super.removeJavascriptInterface(name);
    }

    /**
     * Posts the update to the progress bar's queue, so the bar is changed on the UI thread.
     * DispatchTask2 receives the value and this view.
     */
    public void setProgress(int progress) {
        ProgressBar view = this.progressBar;
        if (view != null) {
            view.post(new DispatchTask2((byte) 6, progress, this));
        }
    }

    public ProgressWebView(Context context, AttributeSet set) {
        super(context, set);
        // Inflated without a parent, then added as a child that is full width (-1 is MATCH_PARENT)
        // and as tall as the dp_2 dimension in pixels.
        View view = (ProgressBar) View.inflate(getContext(), R.layout.layout_web_progress, (ViewGroup) null);
        progressBar = (ProgressBar) view;
        addView(view, new ViewGroup.LayoutParams(-1, getResources().getDimensionPixelOffset(R.dimen.dp_2)));
        setScrollBarSize(0);
        WebSettings settings = getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setSupportMultipleWindows(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName(StandardCharsets.UTF_8.name());
        // Copies this WebView's default user agent into the shared field and sets the same string
        // back when it is non-empty.
        userAgent = settings.getUserAgentString();
        WebSettings webSettings = getSettings();
        if (ObjectUtils.isNotEmpty(userAgent)) {
            webSettings.setUserAgentString(userAgent);
        }
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        // Geolocation data goes under the context's "database" directory, and the database path
        // under the application context's "cache" directory, both opened private to the app.
        settings.setGeolocationDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getAbsolutePath());
        settings.setDatabasePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getAbsolutePath());
        settings.setDomStorageEnabled(true);
        // -1 is WebSettings.LOAD_DEFAULT.
        settings.setCacheMode(-1);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setDownloadListener(new WebDownloadListener(this));
    }

    /**
     * Releasing first exits the old helper's fullscreen view and clears its references before the
     * new helper, which may be null, is stored.
     */
    public void setWebHelper(WebFullscreenHelper webHelper) {
        releaseWebHelper();
        this.webHelper = webHelper;

    }

}
