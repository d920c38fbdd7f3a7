/*
 * Routes touch events for several unrelated views through one listener, choosing the behaviour by
 * the kind byte fixed at construction. Each branch casts the target to the type that kind expects,
 * so a mismatched kind and target throws ClassCastException on the first touch. Kinds 1 and 2
 * drive a PulseAnimator's pressed state from down, up and cancel events. Kind 3 forwards
 * everything to a lambda. Kind 4 and the default branch keep a timeline's dragging flag in step
 * with the finger and log its position. Only kinds 1 and 3 return true and consume the gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.ucam.feature.preview.widget.PreviewPhotoButtonView;
import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView;

public final class ViewTouchDispatcher implements View.OnTouchListener {
    /**
     * Values 1 to 4 pick a branch; any other value falls to the default branch, which expects a
     * SegmentTimeline target.
     */
    public final byte kind;
    /**
     * Its runtime type must match kind: PreviewPhotoButtonView for 1, PulseAnimator for 2,
     * TaggedLambda for 3, ScreenshotTimeline for 4, SegmentTimeline otherwise.
     */
    public final Object target;

    public ViewTouchDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 1: {
                PreviewPhotoButtonView previewPhotoButtonView = (PreviewPhotoButtonView) this.target;
                PulseAnimator pulseAnimator = previewPhotoButtonView.haloHelper;
                // Masked actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL; moves
                // and other actions fall through with no effect.
                switch (event.getActionMasked()) {
                    case 0: {
                        // The area listener fires on every down, even when media actions are
                        // disabled or the button is busy.
                        Task listener = previewPhotoButtonView.areaInteractListener;
                        if (listener != null) {
                            listener.invoke();
                        }
                        // The halo only shows as pressed when actions are enabled and the button
                        // is Idle.
                        if (previewPhotoButtonView.getMediaActionsEnabled() && previewPhotoButtonView.getVisualState() == ButtonState.Idle) {
                            pulseAnimator.pressTimeMs = System.currentTimeMillis();
                            pulseAnimator.setPressed(true);
                            previewPhotoButtonView.log("press DOWN（快门缩放）");
                            break;
                        }
                        break;
                    }
                    case 1: {
                        // Up mirrors the down test. In the enabled-and-Idle case release() runs;
                        // otherwise the halo is just set unpressed.
                        if (!(previewPhotoButtonView.getMediaActionsEnabled() && previewPhotoButtonView.getVisualState() == ButtonState.Idle)) {
                            pulseAnimator.setPressed(false);
                        } else {
                            pulseAnimator.release();
                        }
                        // The click is skipped only when actions are enabled and the state is not
                        // Idle. With actions disabled, performClick still runs in any state, e.g.
                        // enabled=false and state busy gives a click.
                        if (previewPhotoButtonView.getVisualState() != ButtonState.Idle && previewPhotoButtonView.getMediaActionsEnabled()) {
                            Logger2.log(3, "PreviewPhotoButton", "photo UP busy state=" + previewPhotoButtonView.getVisualState() + " → skip business click");
                            break;
                        } else {
                            view.performClick();
                            break;
                        }
                    }
                    case 3: {
                        pulseAnimator.setPressed(false);
                        break;
                    }
                }
                // Returning true keeps the rest of the gesture here, so the click has to come from
                // the explicit performClick above.
                return true;
            }
            case 2: {
                PulseAnimator pulseAnimator2 = (PulseAnimator) this.target;
                switch (event.getActionMasked()) {
                    case 0: {
                        // A disabled view is never pressed on down, yet up still calls release()
                        // and cancel still calls setPressed(false).
                        if (view.isEnabled()) {
                            pulseAnimator2.pressTimeMs = System.currentTimeMillis();
                            pulseAnimator2.setPressed(true);
                            break;
                        }
                        break;
                    }
                    case 1: {
                        pulseAnimator2.release();
                        break;
                    }
                    case 3: {
                        pulseAnimator2.setPressed(false);
                        break;
                    }
                }
                // Returning false leaves the view's own touch handling to run as well.
                return false;
            }
            case 3: {
                TaggedLambda lambda = (TaggedLambda) this.target;
                lambda.invoke(view, event);
                // The lambda's return value is ignored, and the event is always consumed.
                return Boolean.TRUE.booleanValue();
            }
            case 4: {
                ScreenshotTimeline timeline = (ScreenshotTimeline) this.target;
                RecyclerView rv = timeline.recyclerView;
                switch (event.getActionMasked()) {
                    case 0: {
                        // Marks a drag and resets the snap scroller as soon as the finger lands,
                        // before any scrolling starts.
                        timeline.dragging = true;
                        timeline.snapScroller.reset();
                        long lastSeekPos = timeline.lastSeekPos;
                        int scrollX = timeline.scrollX;
                        int state = rv.getScrollState();
                        boolean progressActive = timeline.progressActive;
                        String message = ErrorLog.formatPosition(scrollX, lastSeekPos, "timeline finger down pos=", "ms scrolledX=").append(" scrollState=").append(state).append(" prog=").append(progressActive).toString();
                        Logger2.log(3, "ScreenshotTimeline", message);
                        break;
                    }
                    case 1:
                    case 3: {
                        int scrollState = rv.getScrollState();
                        // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE. If a fling is still
                        // running when the finger lifts, dragging stays true.
                        boolean clearedTouch = scrollState == 0;
                        if (clearedTouch) {
                            timeline.dragging = false;
                        }
                        int actionMasked = event.getActionMasked();
                        boolean dragging = timeline.dragging;
                        boolean touchActive = timeline.touchActive;
                        boolean progressActive = timeline.progressActive;
                        long lastSeekPos = timeline.lastSeekPos;
                        StringBuilder builder = new StringBuilder("timeline finger up action=").append(actionMasked).append(" clearedTouch=").append(clearedTouch).append(" touch=");
                        // Appends the two flags after the preceding text, each followed by the
                        // label given after it.
                        ErrorLog.appendFlags(builder, dragging, " drag=", touchActive, " scrollState=");
                        String message = LogFormatter2.formatTime(builder.append(scrollState).append(" prog=").append(progressActive).append(" pos="), "ms", lastSeekPos);
                        Logger2.log(3, "ScreenshotTimeline", message);
                        break;
                    }
                }
                return false;
            }
            default: {
                SegmentTimeline segmentTimeline = (SegmentTimeline) this.target;
                switch (event.getActionMasked()) {
                    case 0: {
                        segmentTimeline.isDragging = true;
                        // Same pattern as kind 4: flag the drag and reset the scroll controller on
                        // down.
                        segmentTimeline.scrollController.reset();
                        long currentPositionMs = segmentTimeline.currentPositionMs;
                        int scrollOffsetPx = segmentTimeline.scrollOffsetPx;
                        boolean selecting = segmentTimeline.selecting;
                        String playerState = segmentTimeline.playerState();
                        String message = ErrorLog.formatPosition(scrollOffsetPx, currentPositionMs, "link fingerDown pos=", "ms scrolledX=").append(" selection=").append(selecting).append(" player=").append(playerState).toString();
                        Logger2.log(3, "SegmentTimeline", message);
                        return false;
                    }
                    case 1:
                    case 3:
                        // As in kind 4, dragging is cleared only when the view's scroll state is
                        // 0. Every path returns false, so the timeline view still handles the
                        // event.
                        if (segmentTimeline.timelineView.getScrollState() == 0) {
                            segmentTimeline.isDragging = false;
                            return false;
                        }
                        return false;
                }
                return false;
            }
        }
    }
}
