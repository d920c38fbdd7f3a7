/*
 * Animator listener whose type picks which player control views it shows, hides or switches mode
 * at animation start and end. Types 0 and 1 are the hide and show passes for the control groups
 * and the scrubber. Types 2 and 3 switch the controller to mode 4 and back to 0. Types 4 and 5
 * swap the slide view and the overflow menu in opposite directions.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.media3.ui.DefaultTimeBar;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

	public VisibilityAnimatorListener(OverflowController overflowController, byte type) {

		this.type = type;
		this.controls = overflowController;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		switch (type) {
			case 0:
				View primaryControls = controls.primaryControls;
				if (primaryControls != null) {
					// 4 is View.INVISIBLE, so hidden controls keep their layout space.
					primaryControls.setVisibility(4);
				}
				View secondaryControls = controls.secondaryControls;
				if (secondaryControls != null) {
					secondaryControls.setVisibility(4);
				}
				View bottomControls = controls.bottomControls;
				if (bottomControls != null) {
					bottomControls.setVisibility(4);
				}
				View extraControls = controls.extraControls;
				if (extraControls != null) {
					extraControls.setVisibility(4);
					return;
				}
				return;
			case 1:
			default:
				// Type 1 and any unknown type fall through to the adapter's empty default.
				super.onAnimationEnd(animation);
				return;
			case 2:
				controls.setMode(0);
				return;
			case 3:
				controls.setMode(0);
				return;
			case 4:
				View overflowMenu = controls.overflowMenu;
				if (overflowMenu != null) {
					overflowMenu.setVisibility(4);
					return;
				}
				return;
			case 5:
				View slideView = controls.slideView;
				if (slideView != null) {
					slideView.setVisibility(4);
					return;
				}
				return;
		}
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		int i = 4;
		switch (type) {
			case 0:
				View timeBarView = controls.timeBarView;
				if (timeBarView instanceof DefaultTimeBar && !controls.compact) {
					// Shrink the scrubber from its current scale
					DefaultTimeBar timeBar = (DefaultTimeBar) timeBarView;
					ValueAnimator hideAnimator = timeBar.scrubberScalingAnimator;
					// Cancelling first and starting from the current scrubberScale lets an
					// interrupted show shrink smoothly instead of jumping.
					if (hideAnimator.isStarted()) {
						hideAnimator.cancel();
					}
					hideAnimator.setFloatValues(timeBar.scrubberScale, 0.0f);
					hideAnimator.setDuration(250L);
					hideAnimator.start();
					return;
				}
				return;
			case 1:
				OverflowController controller = controls;
				View primary = controller.primaryControls;
				if (primary != null) {
					primary.setVisibility(0);
				}
				View secondary = controller.secondaryControls;
				if (secondary != null) {
					secondary.setVisibility(0);
				}
				View bottom = controller.bottomControls;
				if (bottom != null) {
					bottom.setVisibility(0);
				}
				View extra = controller.extraControls;
				if (extra != null) {
					// i is 4 (INVISIBLE) and 0 is View.VISIBLE, so extra controls become visible
					// only in compact mode.
					extra.setVisibility(controller.compact ? 0 : i);
				}
				View shownTimeBarView = controller.timeBarView;
				if (shownTimeBarView instanceof DefaultTimeBar && !controller.compact) {
					// Grow the scrubber back to full scale
					DefaultTimeBar shownTimeBar = (DefaultTimeBar) shownTimeBarView;
					ValueAnimator showAnimator = shownTimeBar.scrubberScalingAnimator;
					if (showAnimator.isStarted()) {
						showAnimator.cancel();
					}
					// Padding is turned back on here; the hide path (type 0) does not touch it.
					shownTimeBar.scrubberPaddingDisabled = false;
					showAnimator.setFloatValues(shownTimeBar.scrubberScale, 1.0f);
					showAnimator.setDuration(250L);
					showAnimator.start();
					return;
				}
				return;
			case 2:
				controls.setMode(4);
				return;
			case 3:
				controls.setMode(4);
				return;
			case 4:
				View slide = controls.slideView;
				if (slide != null) {
					slide.setVisibility(0);
					// The slide view is made visible but shifted one full width, both by
					// translation and by scrolling its content.
					slide.setTranslationX(slide.getWidth());
					slide.scrollTo(slide.getWidth(), 0);
					return;
				}
				return;
			// Type 5 and any other type land here.
			default:
				View menu = controls.overflowMenu;
				if (menu != null) {
					menu.setVisibility(0);
					return;
				}
				return;
		}
	}
public final byte type;
public final OverflowController controls;
}
