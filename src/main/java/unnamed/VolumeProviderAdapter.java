/*
 * Bridges remote volume requests to a MarkerAnimator. Each adjust or set request is posted as a
 * CallbackRunnable to the handler reached through the animator's host. The work therefore runs on
 * that handler's thread, not on the caller's.
 */
package unnamed;

import android.media.VolumeProvider;

public final class VolumeProviderAdapter extends VolumeProvider {
    public final MarkerAnimator controller;

    public VolumeProviderAdapter(MarkerAnimator markerAnimator, final int volumeControl,
            final int maxVolume, final int currentVolume, final String controlId) {
        super(volumeControl, maxVolume, currentVolume, controlId);
        this.controller = markerAnimator;
    }

    @Override
    public final void onAdjustVolume(final int direction) {
        // Code 1 is used here with a direction; onSetVolumeTo uses code 0 with an absolute volume.
        final MarkerAnimator markerAnimator = this.controller;
        ((HandlerHolder) ((CallbackHost) markerAnimator.host).owner).handler.post(
                new CallbackRunnable(markerAnimator, direction, (byte) 1));
    }

    @Override
    public final void onSetVolumeTo(final int volume) {
        final MarkerAnimator markerAnimator = this.controller;
        ((HandlerHolder) ((CallbackHost) markerAnimator.host).owner).handler.post(new CallbackRunnable(markerAnimator, volume, (byte) 0));
    }
}
