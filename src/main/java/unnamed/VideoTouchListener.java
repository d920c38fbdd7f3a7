/*
 * Routes touches on a video view between the player's zoom transform, tap handling and a vertical
 * slide that moves a speed-up lock state. Single-pointer events go to the zoom transform when the
 * player is zoomed and no speed-up mode is active. Otherwise they feed the gesture detector and
 * track a vertical slide from the down point. Multi-pointer events end speed-up mode and go to the
 * zoom transform. The handler's tap state (downY, sliding, longPressing, lastTapTime) and its
 * slide helper carry state between events, and every path returns true, so the view keeps
 * receiving the rest of the gesture.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

public final class VideoTouchListener implements View.OnTouchListener {

    public final DoubleTapZoomHandler handler;
    public final long downTime;
    public final int startSlop;
    public final int slop;

    public VideoTouchListener(DoubleTapZoomHandler handler, long downTime, int startSlop, int slop) {
        this.handler = handler;
        this.downTime = downTime;
        this.startSlop = startSlop;
        this.slop = slop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        DoubleTapZoomHandler handler = this.handler;
        TaggedWrapper host = handler.host;
        SynchronizedLazy zoomStateLazy = handler.zoomStateLazy;

        // playerLocked is true while the player's transform reports zoom.
        boolean playerLocked = host.getVideoControls().player.transform.isZoomed();
        boolean isMultiTouch = event.getPointerCount() > 1;
        // Any of these three conditions sends single touches down the slide path, even when
        // zoomed.
        boolean allowZoom = handler.getFlowLock().isActive()
                || handler.getTapState().longPressing
                || host.getVideoControls().speedOverlay.getVisibility() == View.VISIBLE;

        if (!isMultiTouch) {
            // Single-touch
            if (playerLocked && !allowZoom) {
                MediaViewerGsyVideoPlayer player = host.getVideoControls().player;
                // The transform sees the event first; if it consumed it, the parent is told not to
                // intercept, so an enclosing container does not take over the pan.
                boolean consumedByZoom = player.transform.onTouchEvent(event);
                if (consumedByZoom) {
                    ViewParent parent = player.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                ((GestureDetector) zoomStateLazy.getValue()).onTouchEvent(event);

                int action = event.getActionMasked();

                if (action == MotionEvent.ACTION_UP) {

                    // A touch that panned the zoom clears lastTapTime so it never counts as a tap.
                    if (consumedByZoom) {
                        handler.getTapState().lastTapTime = 0L;
                    } else {
                        handler.handleDoubleTap(event, this.downTime, this.startSlop);
                    }
                    // Flags are cleared on every UP, so the next gesture starts with no slide or
                    // long press.
                    handler.getTapState().longPressing = false;
                    handler.getTapState().sliding = false;

                    return true;
                } else if (action == MotionEvent.ACTION_MOVE) {

                    if (consumedByZoom) {

                        handler.getTapState().lastTapTime = 0L;
                        return true;
                    } else {

                        // A move that did not pan still returns true so the gesture keeps arriving
                        // here.
                        return true;
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {

                    handler.getTapState().lastTapTime = 0L;
                    handler.getTapState().longPressing = false;
                    handler.getTapState().sliding = false;

                    return true;
                } else {

                    return true;
                }
            } else {
                ((GestureDetector) zoomStateLazy.getValue()).onTouchEvent(event);

                int action = event.getActionMasked();

                if (action == MotionEvent.ACTION_DOWN) {

                    // downY is the origin that later moves measure vertical distance from.
                    handler.getTapState().downY = event.getY();
                    handler.getTapState().longPressing = false;
                    handler.getTapState().sliding = false;

                    return true;
                } else if (action == MotionEvent.ACTION_MOVE) {

                    // Moves are ignored until sliding or longPressing is already set, so plain
                    // drags do nothing here.
                    if (!handler.getTapState().sliding && !handler.getTapState().longPressing) {
                        return true;
                    }

                    float deltaY = event.getY() - handler.getTapState().downY;

                    // Sliding starts once vertical distance passes slop; for example slop 24 and
                    // deltaY -30 start it, while deltaY 20 does not.
                    if (!handler.getTapState().sliding && Math.abs(deltaY) > this.slop) {

                        handler.getTapState().sliding = true;
                    }

                    if (handler.getTapState().sliding) {
                        SlideGestureState ctrl = handler.getFlowLock();
                        TaggedLambda onStateChanged = ctrl.tipCallback;
                        float threshold = ctrl.threshold;
                        // dt is the change since the last move, and panY accumulates it.
                        // Example: panX -40 and deltaY -55 give dt -15.
                        float dt = deltaY - ctrl.panX;

                        // panX holds the last deltaY so the next move's dt is only the new
                        // distance.
                        ctrl.panX = deltaY;
                        ctrl.panY += dt;

                        // An upward move of a full threshold goes from SHOWING_UP_TIP to
                        // RELEASE_TO_LOCK. A downward move goes back. Each switch zeroes panY,
                        // so the next one needs a whole threshold again.
                        if (SlideState.SHOWING_UP_TIP == ctrl.state && ctrl.panY <= -threshold) {
                            ctrl.state = SlideState.RELEASE_TO_LOCK;
                            ctrl.panY = 0.0F;
                            onStateChanged.invoke(Boolean.TRUE, SlideDirection.RELEASE_LOCK);

                            Logger2.log(3, "Video2xSlideHelper", "2x \u2192 ReleaseToLock");
                            return true;
                        }

                        if (SlideState.RELEASE_TO_LOCK == ctrl.state && ctrl.panY >= threshold) {
                            ctrl.state = SlideState.SHOWING_UP_TIP;
                            ctrl.panY = 0.0F;
                            onStateChanged.invoke(Boolean.TRUE, SlideDirection.UP);

                            return true;
                        }

                        // The mirror pair: a downward move of a full threshold goes from
                        // SHOWING_DOWN_TIP to RELEASE_TO_UNLOCK, and an upward one goes back.
                        // Example: threshold 100 and moves with deltaY 0, 40, 110 sum panY to 110,
                        // which switches the state.
                        if (SlideState.SHOWING_DOWN_TIP == ctrl.state && ctrl.panY >= threshold) {
                            ctrl.state = SlideState.RELEASE_TO_UNLOCK;
                            ctrl.panY = 0.0F;
                            onStateChanged.invoke(Boolean.TRUE, SlideDirection.RELEASE_RESTORE);

                            Logger2.log(3, "Video2xSlideHelper", "2x \u2192 ReleaseToUnlock");
                            return true;
                        }

                        if (SlideState.RELEASE_TO_UNLOCK == ctrl.state && ctrl.panY <= -threshold) {
                            ctrl.state = SlideState.SHOWING_DOWN_TIP;
                            ctrl.panY = 0.0F;
                            onStateChanged.invoke(Boolean.TRUE, SlideDirection.DOWN);
                            return true;
                        }

                        // Other states, or a panY still short of the threshold, leave the state
                        // unchanged and keep accumulating.
                        return true;
                    } else {
                        return true;
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

                    // A release with no slide, no speed-up and a hidden overlay is a tap, handled
                    // on UP only. Anything else resets the slide helper and clears lastTapTime.
                    if (!handler.getTapState().sliding && !handler.getTapState().longPressing && host.getVideoControls().speedOverlay.getVisibility() != View.VISIBLE) {
                        // CANCEL takes this branch too but calls no tap handler, only clearing the
                        // flags below.
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            handler.handleDoubleTap(event, this.downTime, this.startSlop);
                        }
                    } else {
                        handler.getFlowLock().reset();
                        handler.getTapState().lastTapTime = 0L;
                    }

                    handler.getTapState().longPressing = false;
                    handler.getTapState().sliding = false;
                    return true;
                }

                return true;
            }
        } else {
            // Multi-touch leaves the 2x speed mode
            if (handler.getTapState().longPressing || host.getVideoControls().speedOverlay.getVisibility() == View.VISIBLE) {

                handler.getFlowLock().reset();
                handler.getTapState().longPressing = false;
                handler.getTapState().sliding = false;
            }

            MediaViewerGsyVideoPlayer player = host.getVideoControls().player;
            // Every multi-touch event goes to the zoom transform, whatever the slide state.
            boolean consumedByZoom = player.transform.onTouchEvent(event);


            if (consumedByZoom) {
                ViewParent parent = player.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }

            // Logging only on UP, CANCEL and POINTER_DOWN keeps MOVE events out of the log.
            if (event.getActionMasked() == MotionEvent.ACTION_UP ||
                    event.getActionMasked() == MotionEvent.ACTION_CANCEL ||
                    event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {

                String message = "gesture multiTouch action=" + event.getActionMasked() + " pointers=" + event.getPointerCount() + " zoomConsumed=" + consumedByZoom + " " + handler.describeState();
                handler.checkHost();
                Logger2.log(3, "PlayerVideoActivity", message);
            }

            // Multi-touch always clears lastTapTime, so a pinch never completes a tap.
            handler.getTapState().lastTapTime = 0L;
            return true;
        }
    }
}
