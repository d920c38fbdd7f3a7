package surface;

import android.view.Surface;

/** A GL render view's own surface callback (GSYVideoPlayer's GLSurfaceListener). */
public interface GLSurfaceListener {
    void onSurfaceAvailable(Surface surface);
}
