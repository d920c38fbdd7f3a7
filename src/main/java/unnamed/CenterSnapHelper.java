/*
 * Snaps a RecyclerView so that the child nearest the container's center, along the scrolling axis,
 * ends up centered. attachToRecyclerView installs this object as the fling listener and registers
 * a scroll-idle dispatcher, then snaps at once. snapToTargetExistingView picks the child with
 * findSnapView, gets its center offset from calculateDistanceToFinalSnap and scrolls by that
 * amount. Axis helpers are cached per layout manager and rebuilt when the layout manager changes.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CenterSnapHelper extends SnapFlingHandler {
	public androidx.recyclerview.widget.g horizontalHelper;
	public final ScrollIdleDispatcher flingListener = new ScrollIdleDispatcher(this);
	public RecyclerView recyclerView;
	public androidx.recyclerview.widget.h verticalHelper;

	/**
	 * Returns the signed offset of the child's center from the container's padded center. With
	 * start 100, width 200, padding start 0 and space 1000, the result is 200 - 500 = -300; it is
	 * negative when the child sits before the center.
	 */
	public static int distanceToCenter(View targetView, AxisHelper helper) {
		int childStart = helper.getDecoratedStart(targetView);
		int childCenter = (helper.getDecoratedMeasurement(targetView) / 2) + childStart;
		int containerCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
		return childCenter - containerCenter;
	}

	/**
	 * Returns null when there are no children; the strict less-than keeps the first child on a
	 * tie.
	 */
	public static View findCenterView(androidx.recyclerview.widget.o layoutManager, AxisHelper helper) {
		int childCount = layoutManager.getChildCount();
		if (childCount == 0) return null;
		int containerStart = helper.getStartAfterPadding();
		int containerCenter = (helper.getTotalSpace() / 2) + containerStart;
		int closest = Integer.MAX_VALUE;
		View snapView = null;
		for (int i = 0; i < childCount; i++) {
			View child = layoutManager.getChildAt(i);
			int childStart = helper.getDecoratedStart(child);
			int childCenter = (helper.getDecoratedMeasurement(child) / 2) + childStart;
			int distance = Math.abs(childCenter - containerCenter);
			if (distance < closest) {
				closest = distance;
				snapView = child;
			}
		}
		return snapView;
	}

	public final void attachToRecyclerView(RecyclerView recyclerView) {
		RecyclerView currentRecyclerView = this.recyclerView;
		// Re-attaching the same view does nothing; otherwise the old view is unhooked before the
		// new one is hooked.
		if (currentRecyclerView != recyclerView) {
			ScrollIdleDispatcher dispatcher = this.flingListener;
			if (currentRecyclerView != null) {
				ArrayList callbacks = currentRecyclerView.x0;
				if (callbacks != null) {
					callbacks.remove(dispatcher);
				}
				this.recyclerView.setOnFlingListener(null);
			}
			this.recyclerView = recyclerView;
			if (recyclerView != null) {
				// Attaching fails, rather than replacing anything, when the view already has a
				// fling listener.
				if (recyclerView.getOnFlingListener() == null) {
					this.recyclerView.j(dispatcher);
					this.recyclerView.setOnFlingListener(this);
					new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
					snapToTargetExistingView();
				} else {
					ErrorDispatcher.throwIllegalState("An instance of OnFlingListener already set.");
				}
			}
		}
	}

	/**
	 * Each axis the layout manager cannot scroll gets 0, so a vertical list yields {0, dy}.
	 */
	public final int[] calculateDistanceToFinalSnap(androidx.recyclerview.widget.o layoutManager, View targetView) {
		int[] out = new int[2];
		if (layoutManager.canScrollHorizontally()) out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
		else out[0] = 0;
		if (layoutManager.canScrollVertically()) out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
		else out[1] = 0;
		return out;
	}

	public View findSnapView(androidx.recyclerview.widget.o layoutManager) {
		// Vertical wins when both axes scroll.
		if (layoutManager.canScrollVertically()) return findCenterView(layoutManager, getVerticalHelper(layoutManager));
		if (layoutManager.canScrollHorizontally()) return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
		return null;
	}

	public final AxisHelper getHorizontalHelper(androidx.recyclerview.widget.o layoutManager) {
		AxisHelper helper = this.horizontalHelper;
		// The cached helper is reused only while it belongs to the same layout manager; swapping
		// layout managers rebuilds it.
		if (helper != null && helper.layoutManager == layoutManager) return helper;
		this.horizontalHelper = new androidx.recyclerview.widget.g(layoutManager);
		return this.horizontalHelper;
	}

	public final AxisHelper getVerticalHelper(androidx.recyclerview.widget.o layoutManager) {
		AxisHelper helper = this.verticalHelper;
		if (helper != null && helper.layoutManager == layoutManager) return helper;
		this.verticalHelper = new androidx.recyclerview.widget.h(layoutManager);
		return this.verticalHelper;
	}

	public final void snapToTargetExistingView() {
		RecyclerView recyclerView;
		androidx.recyclerview.widget.o layoutManager;
		View snapView;
		if (this.recyclerView != null && (layoutManager = (recyclerView = this.recyclerView).getLayoutManager()) != null && (snapView = findSnapView(layoutManager)) != null) {
			int[] distances = calculateDistanceToFinalSnap(layoutManager, snapView);
			// No scroll happens when the chosen child is already centered on both axes.
			if (distances[0] != 0 || distances[1] != 0) {
				recyclerView.l0(distances[0], distances[1], false);
			}
		}
	}
}
