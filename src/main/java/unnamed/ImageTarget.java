/*
 * A contract for an image load destination: it reports its size through callbacks, receives the
 * placeholder, error and result, and stores its request.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageTarget extends LifecycleCallbacks {
    void getSize(SizeCallback cb);

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted(Drawable placeholderDrawable);

    void onResourceReady(Object resource);

    void removeCallback(SizeCallback cb);

    ImageRequest getRequest();

    void setRequest(ImageRequest req);
}
