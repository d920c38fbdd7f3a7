/*
 * Detects a double tap from two successive tap events and asks the player's transform to zoom at
 * the tap point, logging every skipped or fired attempt. The pending-tap record lives in the
 * tapState of the PlayerVideoActivity wrapped by the host: the first tap stores its time and
 * position, and a matching second tap clears it and zooms. Taps are ignored while the lazily built
 * flow lock is locked or the tip view is visible.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

/**
 * 双击缩放手势处理（由 PlayerVideoActivity 的 host 驱动）。
 */
public final class DoubleTapZoomHandler {
    public final TaggedWrapper host;

    public final SynchronizedLazy flowLockLazy;

    public final SynchronizedLazy zoomStateLazy;

    public DoubleTapZoomHandler(TaggedWrapper host) {
        this.host = host;
        // Both lazies share one factory class; the byte tells it which object to build, and
        // selector 0 backs getFlowLock.
        this.flowLockLazy = new SynchronizedLazy(new PlayerGestureFactory(this, (byte) 0));
        this.zoomStateLazy = new SynchronizedLazy(new PlayerGestureFactory(this, (byte) 1));
    }

    public final void checkHost() {
        // host 为空时抛出 NullPointerException
        host.getClass();
    }

    public final TapState getTapState() {
        // Throws ClassCastException if the host wraps anything other than a PlayerVideoActivity.
        return ((PlayerVideoActivity) host.wrapped).tapState;
    }

    public final SlideGestureState getFlowLock() {
        return (SlideGestureState) this.flowLockLazy.getValue();
    }

    public final void handleDoubleTap(MotionEvent e, long doubleTapTimeout, int slop) {
        // 2x 流程锁定或提示可见时不处理双击
        if (getFlowLock().isLocked() || host.getVideoControls().tip.getVisibility() == 0) {
            // The lock and tip state are read again here only to build the skip log message.
            boolean locked = getFlowLock().isLocked();
            boolean tipVisible = host.getVideoControls().tip.getVisibility() == 0;
            String state = describeState();
            checkHost();
            Logger2.log(3, "PlayerVideoActivity", "doubleTapZoom skip: 2xFlow locked=" + locked + " tip=" + tipVisible + " " + state);
        } else {
            long currentTime = SystemClock.uptimeMillis();
            // A lastTapTime of 0 means no tap is pending. Example: stored tap at 1000 ms, this tap
            // at 1200 ms, timeout 300 ms gives 200 <= 300, so if both x and y moved at most slop
            // pixels it counts as a double tap.
            if (getTapState().lastTapTime > 0L && currentTime - getTapState().lastTapTime <= doubleTapTimeout
                    && Math.abs(e.getX() - getTapState().lastTapX) <= (float) slop
                    && Math.abs(e.getY() - getTapState().lastTapY) <= (float) slop) {
                // Clearing the pending tap makes a third quick tap start a new pair instead of
                // pairing with the second.
                getTapState().lastTapTime = 0L;
                // Zoom state and scale are captured before zooming so the logs can compare before
                // and after.
                boolean wasEnlarged = host.getVideoControls().player.transform.isZoomed();
                float oldScale = host.getVideoControls().player.transform.scale;
                MediaViewerGsyVideoPlayer player = host.getVideoControls().player;
                // Passes the tap point as the zoom focus together with the centre of the player
                // view.
                player.transform.doubleTapZoom(e.getX(), e.getY(), player.getWidth() / 2f, player.getHeight() / 2f);
                Logger2.log(3, "MediaViewerPlayer", "双击缩放(页面手势) 从" + oldScale + "x 焦点=(" + (int) e.getX() + "," + (int) e.getY() + ")");
                boolean isEnlarged = host.getVideoControls().player.transform.isZoomed();
                String state = describeState();
                checkHost();
                Logger2.log(3, "PlayerVideoActivity", "doubleTap zoom fired beforeEnlarged=" + wasEnlarged + " afterEnlarged=" + isEnlarged + " " + state);
            } else {
                // 记录本次点击，供下一次点击判断双击
                getTapState().lastTapTime = currentTime;
                getTapState().lastTapX = e.getX();
                getTapState().lastTapY = e.getY();
            }
        }
    }

    /**
     * The 2x tip was just shown: it is drawn above the chrome and the GPS overlay, which keep their
     * state (keepLandOverlay).
     */
    public final void onTipShown() {
        host.getVideoControls().tip.bringToFront();
    }

    public final String describeState() {
        MediaViewerGsyVideoPlayer player = host.getVideoControls().player;
        // A visibility of 0 is View.VISIBLE.
        return "state=" + player.getCurrentState() + " enlarged=" + player.transform.isZoomed() + " land=" + host.getViewModel().landscape + " tip2x="
                + (host.getVideoControls().tip.getVisibility() == 0);
    }
}
