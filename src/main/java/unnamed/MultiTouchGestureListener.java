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
 * behaviour.
 */
public final class MultiTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final byte kind;
    public final Object target;

    public MultiTouchGestureListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        boolean z = false;
        byte b = this.kind;
        Object obj2 = this.target;
        switch (b) {
            case 2:
                View view = (ListItemLayout) obj2;
                if (view.getParent() != null) {
                    // Stops ancestors from taking over the scroll once it starts, while the scroll
                    // itself is still reported as not consumed.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            case 3:
                motionEvent2.getClass();
                return true;
            case 5:
                ZoomLayout zoomLayout = (ZoomLayout) obj2;
                if (zoomLayout.isEnabled()) {
                    if (!zoomLayout.dragging) {
                        zoomLayout.dragging = true;
                    }
                    int scrollY = ZoomLayout.scrollYOf(zoomLayout);
                    // When the content cannot move further in this direction, any pending nested
                    // offset is dropped so the layout scrolls itself below.
                    if (!zoomLayout.canScroll(f, f2, zoomLayout.getScrollX(), scrollY)) {
                        zoomLayout.nestedOffset = 0.0f;
                    }
                    if (zoomLayout.nestedTarget == null || zoomLayout.nestedOffset == 0.0f) {
                        // Distances are truncated to whole pixels, so a 0.7 px step moves nothing.
                        // While a nested target holds a nonzero offset, the layout does not scroll
                        // at all.
                        zoomLayout.scrollByClamped((int) f, (int) f2);
                    }
                    z = true;
                }
                return z;
            default:
                return super.onScroll(motionEvent, motionEvent2, f, f2);
        }
    }

    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        byte b = this.kind;
        boolean z = true;
        Object obj = this.target;
        switch (b) {
            case 1:
                motionEvent.getClass();
                LandscapeChromeRootLayout landscapeChromeRootLayout = (LandscapeChromeRootLayout) obj;
                // A touch that moved past the slop counts as a drag, so no click is sent.
                if (!landscapeChromeRootLayout.slopExceeded) {
                    Logger2.log(3, "LandscapeChromeRoot", "blank singleTapConfirmed \u2192 performClick (toggle drawer)");
                    landscapeChromeRootLayout.performClick();
                }
                return true;
            case 3:
                motionEvent.getClass();
                // scaleListener is cast to YQLiveVideoView, so any other non-null type throws
                // here. The tap becomes a click on its texture container, and the default result
                // is still returned.
                YQLiveVideoView yQLiveVideoView = (YQLiveVideoView) ((LiveVideoZoomLayout) obj).scaleListener;
                if (yQLiveVideoView != null) {
                    View view = yQLiveVideoView.textureViewContainer;
                    if (view != null) {
                        view.performClick();
                    }
                }
                return super.onSingleTapConfirmed(motionEvent);
            case 4:
                motionEvent.getClass();
                DoubleTapZoomHandler doubleTapZoomHandler = (DoubleTapZoomHandler) obj;
                TaggedWrapper host = doubleTapZoomHandler.host;
                // 0 is View.VISIBLE. While the 2x tip is on screen, taps are swallowed and
                // reported as unhandled.
                if (host.getVideoControls().tip2xView.getVisibility() == 0) {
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
                        // host.wrapped must be a PlayerVideoActivity. With no fold controller, the
                        // tap only reaches the channel switch controller.
                        FoldPortraitController foldPortraitController = ((PlayerVideoActivity) host.wrapped).foldPortraitController;
                        if (foldPortraitController != null) {
                            foldPortraitController.onVideoTap();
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
                return z;
            default:
                return super.onSingleTapConfirmed(motionEvent);
        }
    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        byte b = this.kind;
        switch (b) {
            case 3:
                motionEvent.getClass();
                return super.onSingleTapUp(motionEvent);
            default:
                return super.onSingleTapUp(motionEvent);
        }
    }

    public boolean onDown(MotionEvent motionEvent) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 4:
                motionEvent.getClass();
                return true;
            case 5:
                ZoomLayout zoomLayout = (ZoomLayout) obj;
                // A new touch stops a running fling so the content stays under the finger.
                if (!zoomLayout.scroller.isFinished()) {
                    zoomLayout.scroller.abortAnimation();
                }
                return true;
            default:
                return super.onDown(motionEvent);
        }
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 3:
                e2.getClass();
                LiveVideoZoomLayout liveVideoZoomLayout = (LiveVideoZoomLayout) obj;
                Matrix matrix = liveVideoZoomLayout.matrix;
                float[] fArr = liveVideoZoomLayout.matrixValues;
                matrix.getValues(fArr);
                // Only zoomed content can fling. At scale 1 the event is still consumed, but
                // nothing moves.
                if (fArr[0] != 1.0f) {
                    matrix.getValues(fArr);
                    float f3 = fArr[0];
                    // The fling starts from the current translation, truncated to whole pixels.
                    int i = (int) fArr[2];
                    int i2 = (int) fArr[5];
                    RectF rectF = liveVideoZoomLayout.sourceRect;
                    // Scaled content edges. For a sourceRect of 0..1000 at scale 2 this spans
                    // 0..2000.
                    float f4 = rectF.left * f3;
                    float f5 = rectF.right * f3;
                    float f6 = rectF.top * f3;
                    float f7 = f3 * rectF.bottom;
                    float f8 = f5 - f4;
                    float f9 = f7 - f6;
                    // Allowed translation range: edge to edge when larger than the view, centered otherwise
                    float minX;
                    float maxX;
                    // With that 2000 px span and a 1080 px wide view, x may range from -920 to 0.
                    // An 800 px span is pinned at (1080 - 800) / 2 = 140.
                    if (f8 > liveVideoZoomLayout.getWidth()) {
                        minX = liveVideoZoomLayout.getWidth() - f5;
                        maxX = -f4;
                    } else {
                        minX = (liveVideoZoomLayout.getWidth() - f8) / 2.0f - f4;
                        maxX = minX;
                    }
                    float minY;
                    float maxY;
                    if (f9 > liveVideoZoomLayout.getHeight()) {
                        minY = liveVideoZoomLayout.getHeight() - f7;
                        maxY = -f6;
                    } else {
                        minY = (liveVideoZoomLayout.getHeight() - f9) / 2.0f - f6;
                        maxY = minY;
                    }
                    RectF rectF2 = new RectF(minX, minY, maxX, maxY);
                    int i3 = (int) rectF2.left;
                    int i4 = (int) rectF2.right;
                    int i5 = (int) rectF2.top;
                    int i6 = (int) rectF2.bottom;
                    // Edge tests allow 1 px of slack, so an edge a fraction of a pixel away still
                    // blocks a fling toward it.
                    RectF mappedRectOf = LiveVideoZoomLayout.mappedRectOf(liveVideoZoomLayout);
                    // No horizontal or vertical fling while already at that edge
                    int flingX = Math.abs(mappedRectOf.left) <= 1.0f && velocityX > 0.0f
                            || Math.abs(mappedRectOf.right - liveVideoZoomLayout.getWidth()) <= 1.0f && velocityX < 0.0f ? 0 : (int) velocityX;
                    int flingY = (!(Math.abs(mappedRectOf.top) <= 1.0f) || !(velocityY > 0.0f))
                            && (!(Math.abs(mappedRectOf.bottom - liveVideoZoomLayout.getHeight()) <= 1.0f) || !(velocityY < 0.0f)) ? (int) velocityY : 0;
                    liveVideoZoomLayout.scroller.fling(i, i2, flingX, flingY, i3, i4, i5, i6);
                    liveVideoZoomLayout.postOnAnimation(new TaggedRunnable(liveVideoZoomLayout, (byte) 17));
                }
                return true;
            case 5:
                ZoomLayout zoomLayout = (ZoomLayout) obj;
                if (!zoomLayout.isEnabled()) {
                    return false;
                }
                // Velocities are negated because scroll offsets move opposite to the finger.
                zoomLayout.fling((int) (-velocityX), (int) (-velocityY));
                return true;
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
                // No 2x long press while the video is enlarged. longPressing and armed stay
                // untouched.
                if (doubleTapZoomHandler.host.getVideoControls().zoomView.zoomState.isEnlarged()) {
                    doubleTapZoomHandler.checkHost();
                    Logger2.log(3, "PlayerVideoActivity", "2x longPress skipped: enlarged");
                    return;
                }
                doubleTapZoomHandler.getTapState().longPressing = true;
                SlideGestureState flowLock = doubleTapZoomHandler.getFlowLock();
                TaggedLambda tipCallback = flowLock.tipCallback;
                // Only ordinals 0 and 3 show a tip, each restarting the pan from zero. Other
                // states are only logged.
                int ordinal = flowLock.state.ordinal();
                if (ordinal == 0) {
                    flowLock.state = SlideState.SHOWING_UP_TIP;
                    flowLock.panX = 0.0f;
                    flowLock.panY = 0.0f;
                    tipCallback.invoke(Boolean.TRUE, SlideDirection.UP);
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
                // The pan is reset and armed is set even when the state was ignored above, so
                // every long press past the enlarged check arms the gesture.
                SlideGestureState flowLock2 = doubleTapZoomHandler.getFlowLock();
                flowLock2.panX = 0.0f;
                flowLock2.panY = 0.0f;
                Logger2.log(3, "Video2xSlideHelper", "2x panStart state=" + flowLock2.state.name());
                doubleTapZoomHandler.getTapState().armed = true;
                doubleTapZoomHandler.checkHost();
                Logger2.log(3, "PlayerVideoActivity", "2x longPress armed");
                return;
            default:
                super.onLongPress(motionEvent);
                return;
        }
    }

    public boolean onDoubleTap(MotionEvent motionEvent) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 1:
                motionEvent.getClass();
                Logger2.log(3, "LandscapeChromeRoot", "blank doubleTap recognize \u2192 zoom keep if visible");
                ((LandscapeChromeRootLayout) obj).keepZoom();
                return true;
            case 3:
                motionEvent.getClass();
                LiveVideoZoomLayout liveVideoZoomLayout = (LiveVideoZoomLayout) obj;
                float[] fArr = liveVideoZoomLayout.matrixValues;
                // The scale comes from matrixValues as last filled. It is not refreshed from the
                // matrix here.
                float f = fArr[0];
                // Cycle 2x -> 4x -> 1x
                float f2 = 2.0f;
                // For example, 1.5 goes to 2, 3 goes to 4, and 4 or more goes back to 1.
                if (!(f < 2.0f)) {
                    f2 = 4.0f;
                    if (!(f < 4.0f)) {
                        f2 = 1.0f;
                    }
                }
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // Animates from the current scale to the target over 200 ms, pivoting on the tap
                // point.
                ValueAnimator animator = ValueAnimator.ofFloat(f, f2);
                animator.setDuration(200L);
                animator.addUpdateListener(new ZoomAnimationListener(liveVideoZoomLayout, x, y));
                animator.start();
                return true;
            case 4:
                motionEvent.getClass();
                // The double tap is consumed here without any action.
                return true;
            case 5:
                ZoomLayout zoomLayout = (ZoomLayout) obj;
                if (!zoomLayout.isEnabled()) {
                    return false;
                }
                // Step to the next zoom level: min -> mid -> max, back to min when at or beyond max
                float scale = zoomLayout.scale;
                float targetScale = zoomLayout.minScale;
                // With min 1, mid 2 and max 4: 0.5 goes to 1, 1.5 to 2, 3 to 4, and 4 or 5 back to
                // 1.
                if (!(scale < targetScale)) {
                    float midScale = zoomLayout.midScale;
                    if (!(scale < midScale)) {
                        float maxScale = zoomLayout.maxScale;
                        if (scale < maxScale) {
                            targetScale = maxScale;
                        }
                    } else {
                        targetScale = midScale;
                    }
                }
                int pivotX = (int) motionEvent.getX();
                int pivotY = (int) motionEvent.getY();
                // Zooming out accelerates, and zooming in or staying equal decelerates. Each
                // interpolator is created once and cached on the layout.
                if (zoomLayout.scale > targetScale) {
                    AccelerateInterpolator accelerateInterpolator = zoomLayout.accelerateInterpolator;
                    if (accelerateInterpolator == null) {
                        accelerateInterpolator = new AccelerateInterpolator();
                        zoomLayout.accelerateInterpolator = accelerateInterpolator;
                    }
                    zoomLayout.zoomAnimator.start(zoomLayout.scale, targetScale, pivotX, pivotY, accelerateInterpolator);
                } else {
                    DecelerateInterpolator decelerateInterpolator = zoomLayout.decelerateInterpolator;
                    if (decelerateInterpolator == null) {
                        decelerateInterpolator = new DecelerateInterpolator();
                        zoomLayout.decelerateInterpolator = decelerateInterpolator;
                    }
                    zoomLayout.zoomAnimator.start(zoomLayout.scale, targetScale, pivotX, pivotY, decelerateInterpolator);
                }
                WeakHashMap weakHashMap = ViewCompatStore.viewMap;
                zoomLayout.postInvalidateOnAnimation();
                // The nested offset is cleared so the next scroll starts without it.
                zoomLayout.nestedOffset = 0.0f;
                return true;
            default:
                return super.onDoubleTap(motionEvent);
        }
    }
}
