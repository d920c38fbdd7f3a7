package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/** A view waiting for DeviceImageLoader's download of one URL: its load token, error image and reload key. */
public final class PendingLoad {
    public final WeakReference<View> viewRef;
    public final long token;
    public final int errorResId;
    public final String reloadKey;

    public PendingLoad(WeakReference<View> viewRef, long token, int errorResId, String reloadKey) {
        this.viewRef = viewRef;
        this.token = token;
        this.errorResId = errorResId;
        this.reloadKey = reloadKey;
    }
}
