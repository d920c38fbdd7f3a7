package surface;

import android.view.Surface;

/**
 * Surface events a render view reports to the player view (GSYVideoPlayer's IGSYSurfaceListener,
 * under the name the render views use).
 */
public interface ISurfaceListener {
    void onSurfaceAvailable(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    boolean onSurfaceDestroyed(Surface surface);

    void onSurfaceUpdated(Surface surface);
}
