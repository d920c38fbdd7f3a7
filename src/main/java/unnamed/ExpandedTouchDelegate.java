/*
 * Forwards touches from an inner rectangle of a parent to a delegate view, keeping a gesture that
 * began inside the rectangle attached to that view. Moves and ups that stray only within the touch
 * slop are recentred on the view, while those beyond it pass with their real, out-of-bounds
 * coordinates.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {
    public boolean delegateTargeted;
    public final Rect delegateBounds;
    public final View delegateView;
    public final Rect innerBounds;
    public final Rect slopBounds;
    public final int touchSlop;

    public ExpandedTouchDelegate(Rect rect, Rect rect2, View view) {
        super(rect, view);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.innerBounds = new Rect();
        this.slopBounds = new Rect();
        this.delegateBounds = new Rect();
        this.innerBounds.set(rect);
        Rect rect3 = this.slopBounds;
        rect3.set(rect);
        int i = this.touchSlop;
        // Negative insets grow the rectangle: inner bounds (0,0,100,50) with a slop of 8 give slop
        // bounds (-8,-8,108,58).
        rect3.inset(-i, -i);
        this.delegateBounds.set(rect2);
        this.delegateView = view;
    }

    @Override // android.view.TouchDelegate
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        boolean sendToDelegate = true;
        // Cleared when a move or up leaves the slop area of a targeted gesture.
        boolean withinSlop = true;
        // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel; any other action, such
        // as a pointer event, is not forwarded.
        if (action != 0) {
            if (action != 1 && action != 2) {
                if (action != 3) {
                    sendToDelegate = false;
                } else {
                    sendToDelegate = this.delegateTargeted;
                    this.delegateTargeted = false;
                }
            } else {
                sendToDelegate = this.delegateTargeted;
                if (sendToDelegate && !this.slopBounds.contains(x, y)) {
                    withinSlop = false;
                }
            }
        } else if (this.innerBounds.contains(x, y)) {
            this.delegateTargeted = true;
        } else {
            sendToDelegate = false;
        }
        if (sendToDelegate) {
            Rect rect = this.delegateBounds;
            View view = this.delegateView;
            // A point inside the slop but outside the delegate bounds is moved to the view centre
            // so the view still treats it as a press on itself.
            if (withinSlop && !rect.contains(x, y)) {
                motionEvent.setLocation(view.getWidth() / 2, view.getHeight() / 2);
            } else {
                // Otherwise coordinates are shifted into the delegate's own frame by subtracting
                // the bounds' top-left corner.
                motionEvent.setLocation(x - rect.left, y - rect.top);
            }
            return view.dispatchTouchEvent(motionEvent);
        }
        return false;
    }
}
