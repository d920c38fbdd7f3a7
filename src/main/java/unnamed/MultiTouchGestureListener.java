/*
 * Dispatches GestureDetector callbacks to per-view handling chosen by kind. A ListItemLayout
 * target claims scrolls from its parent. A LandscapeChromeRootLayout target turns confirmed taps
 * into clicks and double taps into a zoom keep. A DoubleTapZoomHandler target routes single taps
 * by fold and orientation state and turns long presses into an armed slide gesture. Fling,
 * single-tap-up and any unhandled kind fall back to SimpleOnGestureListener.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.listitem.ListItemLayout;
import com.lornenex.core.widget.zoom.ZoomLayout;
import com.lornenex.nativecore.media.live.view.LiveVideoZoomLayout;
import com.lornenex.nativecore.media.live.view.YQLiveVideoView;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.feature.preview.widget.LandscapeChromeRootLayout;

import java.util.WeakHashMap;

/**
 * One listener shared by several views. kind selects the behaviour and fixes the type target must
 * have: 0 BottomSheetDragHandleView, 1 LandscapeChromeRootLayout, 2 ListItemLayout, 3
 * LiveVideoZoomLayout, 4 DoubleTapZoomHandler, 5 ZoomLayout. A mismatched pair throws
 * ClassCastException on the first callback that casts, and kinds with no case get the default
 * behaviour. Kinds 3 and 5, which nothing constructs, are kept in MultiTouchGestureListenerLibraryParts.
 */
public final class MultiTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Read at the start of every callback; being final, one instance keeps one behaviour for its
     * lifetime.
     */
    public final byte kind;
    public final Object target;

    /**
     * Nothing checks kind or target here, so a bad pair is accepted and only fails later in a
     * cast.
     */
    public MultiTouchGestureListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind 2 is handled; other kinds get the superclass result.
     */
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        boolean z = false;
        byte b = this.kind;
        Object obj2 = this.target;
        switch (b) {
            case 2:
                View view = (ListItemLayout) obj2;
                // A detached view has no parent, so the request is skipped rather than
                // dereferencing null.
                if (view.getParent() != null) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the scroll unconsumed, although the parent has already
                // been told not to intercept.
                return false;
            default:
                return super.onScroll(motionEvent, motionEvent2, f, f2);
        }
    }

    /**
     * The platform calls this only after the double-tap timeout passes without a second tap, so it
     * never overlaps onDoubleTap for the same gesture.
     */
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        byte b = this.kind;
        boolean z = true;
        Object obj = this.target;
        switch (b) {
            case 1:
                // The getClass call throws NullPointerException on a null event before any cast or
                // log.
                motionEvent.getClass();
                LandscapeChromeRootLayout landscapeChromeRootLayout = (LandscapeChromeRootLayout) obj;
                // A tap whose movement set slopExceeded produces no click, but true is still
                // returned below.
                if (!landscapeChromeRootLayout.slopExceeded) {
                    Logger2.log(3, "LandscapeChromeRoot", "blank singleTapConfirmed \u2192 performClick (toggle drawer)");
                    landscapeChromeRootLayout.performClick();
                }
                return true;
            case 4:
                motionEvent.getClass();
                DoubleTapZoomHandler doubleTapZoomHandler = (DoubleTapZoomHandler) obj;
                TaggedWrapper host = doubleTapZoomHandler.host;
                // Visibility 0 is View.VISIBLE. While the tip shows, the tap is only logged, and z
                // becomes false so the tap is reported as unconsumed.
                if (host.getVideoControls().tip.getVisibility() == 0) {
                    // The message is built before checkHost runs, so the log shows the lock state
                    // from before the sync.
                    String message = "singleTap ignored: tip2x visible locked=" + doubleTapZoomHandler.getFlowLock().isLocked();
                    doubleTapZoomHandler.checkHost();
                    Logger2.log(3, "PlayerVideoActivity", message);
                    z = false;
                } else if (host.getPlayerViewModel().foldShell) {
                    if (host.getPlayerViewModel().landscape) {
                        String message = "singleTap foldShellLand: toggle chrome locked2x=" + doubleTapZoomHandler.getFlowLock().isLocked();
                        doubleTapZoomHandler.checkHost();
                        Logger2.log(3, "PlayerVideoActivity", message);
                        host.getVideoChrome().toggleChrome("singleTapFoldLand");
                    } else {
                        doubleTapZoomHandler.checkHost();
                        Logger2.log(3, "PlayerVideoActivity", "singleTap foldPortrait: toggle wings");
                        // The cast assumes the host wraps a PlayerVideoActivity; the controller
                        // may be null and is then skipped.
                        FoldPortraitController foldPortraitController = ((PlayerVideoActivity) host.wrapped).foldPortraitController;
                        if (foldPortraitController != null) {
                            foldPortraitController.handleVideoTap();
                        }
                    }
                    ChannelSwitchController channelSwitchController = ((PlayerVideoActivity) host.wrapped).channelSwitchBridge;
                    if (channelSwitchController != null) {
                        channelSwitchController.onPortraitTap();
                    }
                } else if (!host.getPlayerViewModel().landscape) {
                    String message = "singleTap portrait: keep chrome gps=" + host.getPlayerViewModel().gpsVisible;
                    doubleTapZoomHandler.checkHost();
                    Logger2.log(3, "PlayerVideoActivity", message);
                    ChannelSwitchController channelSwitchController2 = ((PlayerVideoActivity) host.wrapped).channelSwitchBridge;
                    if (channelSwitchController2 != null) {
                        channelSwitchController2.onPortraitTap();
                    }
                } else {
                    String message = "singleTap land: toggle chrome locked2x=" + doubleTapZoomHandler.getFlowLock().isLocked();
                    doubleTapZoomHandler.checkHost();
                    Logger2.log(3, "PlayerVideoActivity", message);
                    host.getVideoChrome().toggleChrome("singleTap");
                }
                // True for every branch except the visible-tip case.
                return z;
            default:
                return super.onSingleTapConfirmed(motionEvent);
        }
    }

    /**
     * No kind is handled, so every call returns the superclass value.
     */
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        byte b = this.kind;
        switch (b) {
            default:
                return super.onSingleTapUp(motionEvent);
        }
    }

    /**
     * Kind 4 reports the down as handled. This result is what GestureDetector.onTouchEvent returns
     * for the down, which typically lets a view keep receiving the gesture.
     */
    public boolean onDown(MotionEvent motionEvent) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 4:
                motionEvent.getClass();
                return true;
            default:
                return super.onDown(motionEvent);
        }
    }

    /**
     * Every kind defers to the superclass.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    public void onLongPress(MotionEvent motionEvent) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 4:
                motionEvent.getClass();
                DoubleTapZoomHandler doubleTapZoomHandler = (DoubleTapZoomHandler) obj;
                // While the player is zoomed, the long press does nothing: no tap flags change and
                // the slide state is untouched.
                if (doubleTapZoomHandler.host.getVideoControls().player.transform.isZoomed()) {
                    doubleTapZoomHandler.checkHost();
                    Logger2.log(3, "PlayerVideoActivity", "2x longPress skipped: enlarged");
                    return;
                }
                // Set before the state check, so it holds even when the slide state ignores the
                // press.
                doubleTapZoomHandler.getTapState().longPressing = true;
                SlideGestureState flowLock = doubleTapZoomHandler.getFlowLock();
                TaggedLambda tipCallback = flowLock.tipCallback;
                // Only ordinals 0 (2x on) and 3 show a tip, each restarting the pan from zero. Other
                // states are only logged.
                int ordinal = flowLock.state.ordinal();
                // Entering SHOWING_UP_TIP is the only case that also fires slideCallback with
                // TRUE. The ordinal 3 path shows the down tip without it.
                if (ordinal == 0) {
                    flowLock.state = SlideState.SHOWING_UP_TIP;
                    flowLock.panX = 0.0f;
                    flowLock.panY = 0.0f;
                    tipCallback.invoke(Boolean.TRUE, SlideDirection.UP);
                    flowLock.slideCallback.invoke(Boolean.TRUE);
                    Logger2.log(4, "Video2xSlideHelper", "2x longPress \u2192 awaiting lock");
                } else if (ordinal != 3) {
                    StringFormat.logJoined(3, "2x longPress ignored state=", flowLock.state.name(), "Video2xSlideHelper");
                } else {
                    flowLock.state = SlideState.SHOWING_DOWN_TIP;
                    flowLock.panX = 0.0f;
                    flowLock.panY = 0.0f;
                    tipCallback.invoke(Boolean.TRUE, SlideDirection.DOWN);
                    Logger2.log(4, "Video2xSlideHelper", "2x longPress while locked \u2192 down tip");
                }
                // The pan is reset again on every path, including ignored states, so any later pan
                // measures from this press.
                SlideGestureState flowLock2 = doubleTapZoomHandler.getFlowLock();
                flowLock2.panX = 0.0f;
                flowLock2.panY = 0.0f;
                Logger2.log(3, "Video2xSlideHelper", "2x panStart state=" + flowLock2.state.name());
                // Armed is set whenever the player was not zoomed, regardless of which slide
                // branch ran.
                doubleTapZoomHandler.getTapState().armed = true;
                doubleTapZoomHandler.checkHost();
                Logger2.log(3, "PlayerVideoActivity", "2x longPress armed");
                return;
            default:
                super.onLongPress(motionEvent);
                return;
        }
    }

    /**
     * Both handled kinds consume the double tap by returning true; other kinds use the superclass
     * result.
     */
    public boolean onDoubleTap(MotionEvent motionEvent) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 1:
                motionEvent.getClass();
                Logger2.log(3, "LandscapeChromeRoot", "blank doubleTap recognize \u2192 zoom keep if visible");
                ((LandscapeChromeRootLayout) obj).keepZoom();
                return true;
            case 4:
                // Kind 4 consumes the double tap with no action in this listener.
                motionEvent.getClass();
                return true;
            default:
                return super.onDoubleTap(motionEvent);
        }
    }
}
