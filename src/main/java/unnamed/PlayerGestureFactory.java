/*
 * A Task whose invoke builds one of two gesture objects for a DoubleTapZoomHandler, chosen by
 * kind: kind 0 yields a SlideGestureState, any other kind a GestureDetector driven by
 * MultiTouchGestureListener kind 4. Both reach the activity through host.host.wrapped.
 */
package unnamed;

import android.view.GestureDetector;

import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;

public final class PlayerGestureFactory implements Task {
    public final byte kind;
    public final DoubleTapZoomHandler host;

    public PlayerGestureFactory(DoubleTapZoomHandler host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        DoubleTapZoomHandler host = this.host;
        switch (kind) {
            case 0:
                PlayerVideoActivity playerVideoActivity = (PlayerVideoActivity) host.host.wrapped;
                float f = playerVideoActivity.getResources().getDisplayMetrics().density;
                // The third argument is 40 scaled by screen density, 40 dp in pixels; at density
                // 2.75 it is 110.
                return new SlideGestureState(new SlideCallback(host, (byte) 0), new TaggedLambda(host, (byte) 15), 40.0f * f);
            default:
                PlayerVideoActivity playerVideoActivity2 = (PlayerVideoActivity) host.host.wrapped;
                MultiTouchGestureListener simpleOnGestureListener = new MultiTouchGestureListener(host, (byte) 4);
                GestureDetector gestureDetector = new GestureDetector(playerVideoActivity2, simpleOnGestureListener);
                // Set explicitly because onLongPress of kind 4 starts the slide-lock flow.
                gestureDetector.setIsLongpressEnabled(true);
                return gestureDetector;
        }
    }
}
