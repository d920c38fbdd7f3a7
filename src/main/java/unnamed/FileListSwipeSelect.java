/*
 * Touch listener for a RecyclerView that lets the user drag across rows to set the selection of a
 * contiguous range, with long-press detection and auto-scroll near the edges.
 * onInterceptTouchEvent watches gestures until a drag on a selectable row starts swipe mode. After
 * that, moves go to handleSwipeMove and up or cancel go to endSwipe. handleSwipeMove either drives
 * auto-scroll inside the top or bottom edge zone or extends the range from startPosition to the
 * row under the finger. The range's item keys and the target state are reported through
 * selectionCallback. When enabledProvider returns false, only long-press detection runs.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FileListSwipeSelect implements RecyclerView.OnItemTouchListener {

    public final RecyclerView recyclerView;
    public final AdapterProvider adapterProvider;
    public final AdapterProvider enabledProvider;
    public final ItemActionListener selectionStore;
    public final ItemActionListener selectionStoreAlt;
    public final TaggedLambda selectionCallback;

    /**
     * Pending long-press task, posted 500 ms after a down on a selectable row and cleared by
     * cancelLongPress.
     */
    public Runnable longPressRunnable;
    public float downX, downY;
    public boolean swipeActive;
    /**
     * Row under the last down event, or -1; it becomes the anchor when a swipe starts.
     */
    public int lastSelectedPosition = -1;
    /**
     * Anchor row of the active swipe range; -1 means no swipe, which turns selectRange into a
     * no-op.
     */
    public int startPosition = -1;
    /**
     * State applied to every row in the range: the inverse of the anchor row's selection state
     * when the swipe began.
     */
    public boolean initialSelectedState = true;
    public int pressedPosition = -1;
    /**
     * Last range end passed to selectionCallback, so repeated moves over the same row are skipped.
     */
    public int endPosition = -1;

    public boolean scrollingUp;
    public boolean scrollingDown;
    public float lastRawX = Float.MIN_VALUE;
    public float lastRawY = Float.MIN_VALUE;
    /**
     * Height of each edge zone in pixels: 80 dp, capped at the list height, recomputed on every
     * swipe move.
     */
    public int edgeSize;
    /**
     * Signed speed from computeScrollSpeed: negative in the top zone, positive in the bottom zone,
     * 0 after stopAutoScroll.
     */
    public int autoScrollSpeed;
    /**
     * True while autoScrollRunnable is posted, so entering a zone again does not post it twice.
     */
    public boolean autoScrollPending;
    public final AutoScrollRunnable autoScrollRunnable = new AutoScrollRunnable(this, (byte) 9);

    /**
     * Maps a distance ratio inside the edge zone to a scroll speed.
     * t is clamped to 0.0f (inner border of the zone) .. 1.0f (at the edge).
     * Result is 10..56, negated for the top edge.
     */
    public static int computeScrollSpeed(float t, boolean isTopEdge) {
        t = MathUtil.clampFloat(t, 0f, 1f);
        // The square root makes speed rise fast near the inner border. For example, t = 0.25 gives
        // 46*0.5+10 = 33, and t = 1 gives 56.
        int speed = (int) (46.0F * (float) Math.sqrt(t) + 10.0F);
        speed = MathUtil.clampInt(speed, 10, 56);
        return isTopEdge ? -speed : speed;
    }

    public FileListSwipeSelect(
            RecyclerView recyclerView,
            AdapterProvider adapterProvider,
            AdapterProvider enabledProvider,
            ItemActionListener selectionStore,
            ItemActionListener selectionStoreAlt,
            TaggedLambda selectionCallback) {
        this.recyclerView = recyclerView;
        this.adapterProvider = adapterProvider;
        this.enabledProvider = enabledProvider;
        this.selectionStore = selectionStore;
        this.selectionStoreAlt = selectionStoreAlt;
        this.selectionCallback = selectionCallback;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Outside swipe mode nothing is done here.
        if (!swipeActive) return;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                handleSwipeMove(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endSwipe();
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Once swiping, every event is consumed so that the drag selects rows instead of reaching
        // the list's own handling.
        if (swipeActive) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    handleSwipeMove(e.getX(), e.getY());
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endSwipe();
                    return true;
                default:
                    return true;
            }
        }

        // The cast unboxes the provider's result, so a null or non-Boolean value throws.
        boolean enabled = (boolean) enabledProvider.provide();

        // When disabled, only long-press detection runs and no event is ever intercepted.
        if (!enabled) {
            return handleLongPress(rv, e);
        }

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = e.getX();
                downY = e.getY();
                // The down row is both the swipe anchor candidate and the pressed row; it is -1
                // when no child lies under the touch.
                int pos = findPositionAt(e.getX(), e.getY());
                lastSelectedPosition = pos;
                pressedPosition = pos;
                // Drops a long-press task left from an earlier gesture before a new one may be
                // posted.
                if (longPressRunnable != null) rv.removeCallbacks(longPressRunnable);
                if (pressedPosition != -1 && isSelectable(pressedPosition)) {
                    FileItemHolder holder = getItemAt(pressedPosition);
                    if (holder != null) {
                        String fileKey = holder.params.key;
                        // The task captures the item key at down time along with this listener.
                        longPressRunnable = new FoldLayoutRunnable(this, fileKey, (byte) 19);
                        rv.postDelayed(longPressRunnable, 500);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(e.getX() - downX);
                float dy = Math.abs(e.getY() - downY);
                // More than 10 px on either axis counts as movement and cancels the long press.
                if (dx > 10 || dy > 10) {
                    cancelLongPress();
                }
                if (lastSelectedPosition == -1 || !isSelectable(lastSelectedPosition)) break;
                // A swipe starts only for a drag over 10 px on both axes that is wider than tall.
                // For example, dx 30 with dy 12 starts one, while dx 30 with dy 5 does not.
                if (dx > 10 && dy > 10 && dx > dy) {
                    FileItemHolder holder = getItemAt(lastSelectedPosition);
                    if (holder == null) break;
                    String fileKey = holder.params.key;
                    // The target state is the opposite of the anchor's current state, so a swipe
                    // that begins on a selected row deselects the range.
                    boolean isSelected = (boolean) selectionStore.isSelected(fileKey);
                    startSwipeSelect(lastSelectedPosition, !isSelected);
                    // Applies the current point at once, so the first intercepted move already
                    // extends the range.
                    handleSwipeMove(e.getX(), e.getY());
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                if (swipeActive) {
                    endSwipe();
                    return true;
                }
                // A tap or short press clears the anchor, so a later move without a new down
                // cannot start a swipe.
                lastSelectedPosition = -1;
                pressedPosition = -1;
                break;
        }
        return false;
    }

    /**
     * Path used when swipe selection is disabled. It posts a TaskDispatcher 500 ms after a down on
     * a selectable row, cancels it on 10 px of movement or on up or cancel, and always returns
     * false.
     */
    private boolean handleLongPress(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = e.getX();
                downY = e.getY();
                pressedPosition = findPositionAt(e.getX(), e.getY());
                if (longPressRunnable != null) rv.removeCallbacks(longPressRunnable);
                if (pressedPosition != -1 && isSelectable(pressedPosition)) {
                    longPressRunnable = new TaskDispatcher(this, (byte) 5);
                    rv.postDelayed(longPressRunnable, 500);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (Math.abs(e.getX() - downX) > 10 || Math.abs(e.getY() - downY) > 10) {
                    cancelLongPress();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                pressedPosition = -1;
                break;
        }
        return false;
    }

    /**
     * Removes any pending long-press task and clears the reference; it is a no-op when none is
     * pending.
     */
    public void cancelLongPress() {
        if (longPressRunnable != null) {
            recyclerView.removeCallbacks(longPressRunnable);
        }
        longPressRunnable = null;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A disallow request during a swipe ends the swipe; requests with false, or any request
        // outside a swipe, are ignored.
        if (!disallowIntercept || !swipeActive) return;
        endSwipe();
    }

    /**
     * Returns all gesture state to idle and lets the parent intercept again, undoing the request
     * made by startSwipeSelect.
     */
    public void endSwipe() {
        cancelLongPress();
        stopAutoScroll();
        scrollingUp = false;
        scrollingDown = false;
        lastRawX = Float.MIN_VALUE;
        lastRawY = Float.MIN_VALUE;
        swipeActive = false;
        lastSelectedPosition = -1;
        startPosition = -1;
        pressedPosition = -1;
        endPosition = -1;
        ViewParent parent = recyclerView.getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
    }

    public int findPositionAt(float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        // Gives -1 when no child is under the point; getBindingAdapterPosition itself returns -1
        // (NO_POSITION) for a row without a valid position.
        return child == null ? -1 : recyclerView.getChildViewHolder(child).getBindingAdapterPosition();
    }

    public void handleSwipeMove(float x, float y) {
        lastRawX = x;
        lastRawY = y;
        int height = recyclerView.getHeight();
        int bottomEdge = height;
        // Converts 80 dp to pixels, e.g. 240 px at density 3.0; the next line caps it at the list
        // height.
        edgeSize = (int) (80 * recyclerView.getResources()
                .getDisplayMetrics().density);
        int edge = Math.min(edgeSize, bottomEdge);
        edgeSize = edge;
        // The bottom zone begins edge pixels above the bottom. With height 1000 and edge 240, it
        // spans y 760..1000.
        int bottomTrigger = Math.max(0, bottomEdge - edge);
        int yInt = (int) y;
        // The top zone covers y 0..edge; y is truncated to whole pixels before the comparison.
        boolean trigger = yInt <= edge && yInt >= 0;
        if (trigger) {
            lastRawY = y;
            // Math.max with 1 avoids dividing by zero when the list height is 0.
            int distance = Math.max(edge, 1);
            // The ratio is 1 at the top edge and 0 at the inner border. With edge 240 and y 60, it
            // is 180/240 = 0.75, giving speed -(46*0.866+10) = -49.
            float ratio = (float) (distance - (int) y) / distance;
            autoScrollSpeed = computeScrollSpeed(ratio, true);
            // Posting happens only on entering the zone; later moves inside it just update
            // autoScrollSpeed.
            if (!scrollingUp) {
                scrollingUp = true;
                scrollingDown = false;
                if (!autoScrollPending) {
                    autoScrollPending = true;
                    // Removing before posting keeps at most one queued instance of the runnable.
                    recyclerView.removeCallbacks(autoScrollRunnable);
                    recyclerView.postOnAnimation(autoScrollRunnable);
                }
            }
        } else if (yInt <= bottomEdge && bottomTrigger <= yInt) {
            lastRawY = y;
            int distance = Math.max(bottomEdge - bottomTrigger, 1);
            // With height 1000, trigger 760 and y 880, the ratio is 120/240 = 0.5, giving speed
            // 46*0.707+10 = 42.
            float ratio = (float) ((int) y - bottomTrigger) / distance;
            autoScrollSpeed = computeScrollSpeed(ratio, false);
            if (!scrollingDown) {
                scrollingUp = false;
                scrollingDown = true;
                // Coming straight from the top zone, autoScrollPending is still true, so only the
                // direction flags and speed change and nothing is posted again.
                if (!autoScrollPending) {
                    autoScrollPending = true;
                    recyclerView.removeCallbacks(autoScrollRunnable);
                    recyclerView.postOnAnimation(autoScrollRunnable);
                }
            }
        } else {
            // Outside both zones the auto-scroll stops.
            scrollingDown = false;
            scrollingUp = false;
            stopAutoScroll();
        }
        // The range is extended only while no auto-scroll direction is set.
        if (!scrollingUp && !scrollingDown) {
            int pos = findPositionAt(x, y);
            if (pos != -1 && isSelectable(pos)) {
                selectRange(pos);
            }
        }
    }

    public boolean isSelectable(int position) {
        FileListAdapter adapter = (FileListAdapter) adapterProvider.provide();
        Object adapterItem = CollectionUtils.getOrNull(position, adapter.getItems());
        // A row is selectable only when the adapter item at that position is a FileItemHolder.
        return adapterItem instanceof FileItemHolder;
    }

    /**
     * Same lookup as isSelectable, but it returns the holder, or null for any other item.
     */
    public FileItemHolder getItemAt(int position) {
        FileListAdapter adapter = (FileListAdapter) adapterProvider.provide();
        Object adapterItem = CollectionUtils.getOrNull(position, adapter.getItems());
        return adapterItem instanceof FileItemHolder
                ? (FileItemHolder) adapterItem
                : null;
    }

    /**
     * Enters swipe mode anchored at position with the given target state. It stops the parent from
     * intercepting touches and applies the one-row range at once.
     */
    public void startSwipeSelect(int position, boolean selected) {
        if (!isSelectable(position)) return;
        startPosition = position;
        initialSelectedState = selected;
        swipeActive = true;
        lastSelectedPosition = position;
        // Reset so that selectRange below does not skip the anchor as an unchanged end.
        endPosition = -1;
        lastRawX = Float.MIN_VALUE;
        lastRawY = Float.MIN_VALUE;
        ViewParent parent = recyclerView.getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        selectRange(position);
    }

    public void selectRange(int position) {
        // Skips the work when no swipe is anchored or the end row has not changed since the last
        // call.
        if (startPosition == -1 || position == endPosition) return;
        endPosition = position;
        // The range works in both directions: anchor 5 with the finger at row 2 covers rows 2..5.
        int start = Math.min(startPosition, endPosition);
        int end = Math.max(startPosition, endPosition);
        // LinkedHashSet keeps the keys in row order and drops duplicates.
        Set<String> affectedKeys = new LinkedHashSet<>();
        for (int i = start; i <= end; i++) {
            FileItemHolder holder = getItemAt(i);
            // Rows inside the range that are not FileItemHolder are skipped.
            if (holder != null) affectedKeys.add(holder.params.key);
        }
        // endPosition is already updated, but the callback is not invoked when the range holds no
        // FileItemHolder rows.
        if (affectedKeys.isEmpty()) return;
        Boolean setSelected = initialSelectedState;
        // Each call reports the whole current range with the same state; rows outside the new
        // range are not reported.
        selectionCallback.invoke(affectedKeys, setSelected);
    }

    /**
     * Clears the pending flag and the speed and removes the queued runnable; any exception is
     * logged instead of thrown.
     */
    public void stopAutoScroll() {
        try {
            autoScrollPending = false;
            autoScrollSpeed = 0;
            recyclerView.removeCallbacks(autoScrollRunnable);
        } catch (Exception e) {
            Logger2.log(Log.ERROR, "FileListSwipeSelect", e);
        }
    }
}
