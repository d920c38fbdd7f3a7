package unnamed;

import android.view.View;

import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;

/**
 * The player page's callback for the 2x slide flow, written from its one caller:
 * PlayerGestureFactory kind 0 builds it as new SlideCallback(host, (byte) 0) and hands it to
 * SlideGestureState. It turns 2x on or off: the page's speed (toggleSpeed) and gesture_2x_layer,
 * which VideoTouchListener reads as "2x in use".
 */
public final class SlideCallback implements kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> {
    public final DoubleTapZoomHandler host;
    public final byte kind;

    public SlideCallback(DoubleTapZoomHandler host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Boolean on) {
        PlayerVideoActivity activity = (PlayerVideoActivity) host.host.wrapped;
        if ((activity.getVideoPlayback().getSpeed() != 1f) != on) {
            activity.toggleSpeed();
        }
        host.host.getVideoControls().speedOverlay.setVisibility(on ? View.VISIBLE : View.GONE);
        return kotlin.Unit.INSTANCE;
    }
}
