/*
 * Hands a download that a page in the WebView starts to whatever app opens its URL, through an
 * ACTION_VIEW intent; the user agent, content disposition and length are not used.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * Hands a download the web page starts to the system (browser or download app).
 */
public final class WebDownloadListener implements DownloadListener {
    public final WebView webView;

    public WebDownloadListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // The WebView's context may not be an activity, and starting an activity from another
            // context needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
            // When no app can open the URL, the exception is only logged, so the page keeps
            // running.
            Logger2.log(5, "WebDownloadListener", "no app for download " + mimetype + ": " + e.getMessage());
        }
    }
}
