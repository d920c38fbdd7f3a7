package unnamed;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * A task posted for a view; kind selects what it does. Kind 15 focuses the view and opens the
 * keyboard for it; kind 9 is a step of FileListSwipeSelect's auto-scroll; kind 23 GpsState's reveal step.
 */
public final class AutoScrollRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public AutoScrollRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                View view = (View) target;
                if (view.isAttachedToWindow()) {
                    view.requestFocus();
                    KeyboardUtils.showSoftInput(view);
                }
                break;
            }
            case 9: {
                // One auto-scroll step of the file list's swipe selection while the finger stays
                // in an edge zone: scroll, extend the range to the row under the finger, repeat.
                FileListSwipeSelect swipe = (FileListSwipeSelect) target;
                if (!swipe.autoScrollPending || swipe.autoScrollSpeed == 0) break;
                swipe.recyclerView.scrollBy(0, swipe.autoScrollSpeed);
                int pos = swipe.findPositionAt(swipe.lastRawX, swipe.lastRawY);
                if (pos != -1 && swipe.isSelectable(pos)) swipe.selectRange(pos);
                swipe.recyclerView.postOnAnimation(this);
                break;
            }
            case 23: {
                // GpsState's reveal step: the embedded map of the area being shown takes the
                // playback position (the marker's place on the track).
                GpsState gps = (GpsState) target;
                if (gps.getShowing() && !gps.getReleased()) {
                    gps.getMapView().setPlayTimeMs(((Number) gps.getPlayTimeSource().get()).longValue());
                }
                break;
            }
            default:
                Logger2.log(5, "AutoScrollRunnable", "no task for kind " + kind);
                break;
        }
    }
}
