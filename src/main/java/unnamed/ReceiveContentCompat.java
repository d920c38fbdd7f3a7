/*
 * Passes content to a View through the platform receive-content API. If the view hands back the
 * same ContentInfo, the caller's wrapper is returned; any other result is wrapped anew, and a null
 * result is returned as null.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentCompat {
    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ReceivedContent onReceiveContent(View view, ReceivedContent payload) {
        ContentInfo contentInfo = payload.compat.toContentInfo();
        Objects.requireNonNull(contentInfo);
        ContentInfo result = view.performReceiveContent(contentInfo);
        if (result == null) {
            return null;
        }
        return result == contentInfo ? payload : new ReceivedContent(new InsetsDelegate(result));
    }
}
