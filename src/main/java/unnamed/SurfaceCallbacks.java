package unnamed;

import android.view.Surface;

/**
 * Interface for listening for updates on a surface.
 */
public interface SurfaceCallbacks {

    void onSurfaceAvailable(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    void onSurfaceUpdated(Surface surface);

    /**
     * Unlike the other callbacks, this one returns a result to the caller.
     */
    boolean onSurfaceDestroyed(Surface surface);

}
