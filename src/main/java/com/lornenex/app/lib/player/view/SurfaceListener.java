package com.lornenex.app.lib.player.view;

import android.view.Surface;

/** The surface events YqSurfaceView hands on (written from its calls). */
public interface SurfaceListener {
    void onSurfaceAvailable(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    void onSurfaceDestroyed(Surface surface);
}
