/*
 * Relays SurfaceHolder lifecycle events to one SurfaceListener: creation, size change and
 * destruction each pass the holder's Surface on, and size change adds the new width and height.
 */
package com.lornenex.app.lib.player.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

public class YqSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceListener mSurfaceListener;

    public YqSurfaceView(@NonNull Context context) {
        super(context);
    }

    /**
     * The holder callback is registered only here, so no surface events reach a listener until
     * this is called; a later call replaces the listener, and a null listener turns each event
     * into a no-op.
     */
    public void setSurfaceListener(SurfaceListener surfaceListener) {
        this.getHolder().addCallback(this);
        this.mSurfaceListener = surfaceListener;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {

        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceAvailable(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceSizeChanged(holder.getSurface(), width, height);
        }
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }
}
