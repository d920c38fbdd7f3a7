/*
 * Connects a WebView's file-chooser, location, fullscreen, progress and title events to the view's
 * Activity and its ProgressWebView. A file request answers any older one with null, stores the new
 * callback in filePathCallback, sorts the accepted MIME types into one category and starts a
 * system picker from the Activity. The picked Uri must then be handed to deliverFileResult, which
 * answers and clears the stored callback.
 */
package unnamed;

import android.util.Log;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.blankj.utilcode.util.ObjectUtils;
import com.lornenex.core.widget.ProgressWebView;

import java.util.Locale;

public final class FileChooserChromeClient extends WebChromeClient {
    public ValueCallback<Uri[]> filePathCallback;

    public final ProgressWebView webView;

    public FileChooserChromeClient(ProgressWebView view) {
        this.webView = view;
    }

    /**
     * Answers with a one-element array, or with null for a null value, which the WebView takes as
     * cancelled. A throw from the callback is logged rather than propagated, and in that case the
     * field is not cleared.
     */
    public final void deliverFileResult(Uri value) {
        Object result;
        try {
            ValueCallback<Uri[]> callback = this.filePathCallback;
            if (callback != null) {
                Uri[] uris = value != null ? new Uri[]{value} : null;
                callback.onReceiveValue(uris);
            }
            this.filePathCallback = null;
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        Throwable exception = ResultUtils.exceptionOrNull(result);
        if (exception != null) {
            AppLog.log(Log.ERROR, "BaseWebChromeClient", exception);
        }
    }

    /**
     * The type only reaches the log; the intent always asks for any openable, local-only content.
     * Without an Activity nothing starts, and filePathCallback stays pending until the next
     * request or deliverFileResult call.
     */
    public final void launchFilePicker(String type, boolean multiple) {
        Activity activity;
        AppLog.log(Log.DEBUG, "BaseWebChromeClient", "selectFile-> acceptType=" + type);

        Context context = this.webView.getContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity != null) {
            Intent pickIntent = new Intent("android.intent.action.GET_CONTENT").setType("*/*");
            pickIntent.addCategory("android.intent.category.OPENABLE");
            pickIntent.putExtra("android.intent.extra.LOCAL_ONLY", true);
            pickIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", multiple);
            // The result returns to the Activity under request code 1991, so the code handling it
            // must match that number to route the Uri back to deliverFileResult.
            activity.startActivityForResult(pickIntent, 1991);
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Without an Activity no dialog can be shown, so the origin is denied at once. In the
        // dialog OK grants, and Cancel or dismissing denies; the last argument false keeps the
        // choice from being remembered.
        if (callback != null) {
            Context context = this.webView.getContext();
            if (context instanceof Activity) {
                new AlertDialog.Builder(context)
                        .setMessage("Allow " + origin + " to access your location?")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                        .show();
            } else {
                callback.invoke(origin, false, false);
            }
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        WebFullscreenHelper helper = this.webView.webHelper;
        if (helper != null) {
            helper.exitCustomView();
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogFormatter2.logInt(newProgress, 6, "onProgressChanged newProgress=", "BaseWebChromeClient");
        if (view instanceof ProgressWebView) {
            ProgressWebView progressWebView = (ProgressWebView) view;
            progressWebView.setProgress(newProgress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        BuilderAppender.append(6, "onReceivedTitle title=", title, "BaseWebChromeClient");
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Fullscreen content goes only through the view's webHelper; with none, only the default
        // behaviour runs.
        WebFullscreenHelper helper = this.webView.webHelper;
        if (helper != null) {
            helper.showCustomView(view, callback);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Any earlier request still waiting is answered with null first, so its callback is never
        // overwritten unanswered.
        deliverFileResult(null);
        if (filePathCallback == null || fileChooserParams == null) {
            return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
        }
        this.filePathCallback = filePathCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        // Matching is case-insensitive. The first type starting with image/, video/ or audio/ sets
        // the category, and any later non-empty type outside it makes it other and stops the loop.
        // Unmatched types before that are passed over, so [".pdf", "image/png"] gives image/ while
        // ["image/png", "video/mp4"] gives other.
        String type = "";
        if (acceptTypes != null) {
            for (String acceptType : acceptTypes) {
                if (!TextUtils.isEmpty(acceptType)) {
                    String acceptTypeLower = acceptType.toLowerCase(Locale.ROOT);
                    if (ObjectUtils.isEmpty(type)) {
                        if (!kotlin.text.StringsKt.startsWith(acceptTypeLower, "image/", false)) {
                            if (kotlin.text.StringsKt.startsWith(acceptTypeLower, "video/", false)) {
                                type = "video/";
                            } else if (kotlin.text.StringsKt.startsWith(acceptTypeLower, "audio/", false)) {
                                type = "audio/";
                            }
                        } else {
                            type = "image/";
                        }
                    } else if (!kotlin.text.StringsKt.startsWith(acceptTypeLower, type, false)) {
                        type = "other";
                        break;
                    }
                }
            }
        }
        // An empty or null accept list, or one with no known prefix, ends up as other.
        if (ObjectUtils.isEmpty(type)) {
            type = "other";
        }
        if (TextUtils.equals(type, "other")) {
            // Only other honours the page's multiple mode (1 is
            // FileChooserParams.MODE_OPEN_MULTIPLE); image, video and audio pickers take one file.
            // Returning true tells the WebView this client answers the callback.
            launchFilePicker("other", fileChooserParams.getMode() == 1);
            return true;
        }
        launchFilePicker(type, false);
        return true;
    }

    @Override
    public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        super.onShowCustomView(view, requestedOrientation, callback);
        WebFullscreenHelper helper = this.webView.webHelper;
        if (helper != null) {
            helper.showCustomView(view, callback);
        }
    }
}
