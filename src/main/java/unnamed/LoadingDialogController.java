/*
 * Runs a loading dialog with a rotating image, using a show counter so nested show and hide pairs
 * keep one dialog up until the last hide. show records the start time and minimum visible time and
 * starts the spinner. hide lowers the count and, at zero, either dismisses at once or posts a
 * delayed task on a main-looper handler so the dialog stays up at least minShowMs. dismissNow
 * cancels any pending task, zeroes the count and stops the spinner. Failures in show,
 * setDescription and dismissNow are caught and logged rather than thrown.
 */
package unnamed;

import kotlin.ResultKt;

import kotlin.Unit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenex.core.R;

public final class LoadingDialogController {

	public final LoadingDialog dialog;

	/**
	 * Delayed task posted by hide; show, hide and dismissNow each remove it from the handler
	 * first, so a stale task cannot fire after a new show.
	 */
	public TaskDispatcher pendingHide;

	public final Handler handler = new Handler(Looper.getMainLooper());

	public long showStartMs;

	/**
	 * Number of show calls not yet balanced by hide; hide clamps it at zero.
	 */
	public volatile int showCount;

	public ObjectAnimator rotationAnimator;

	/**
	 * Minimum visible time in milliseconds, counted from showStartMs.
	 */
	public long minShowMs = 600L;

	public LoadingDialogController(Context context, boolean cancelable) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.LoadingDialog);
		View view = View.inflate(context, R.layout.layout_loading_dialog, null);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DismissListenerWrapper(this, (byte) 1));
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		this.dialog = dialog;
	}

	/**
	 * Closes the dialog regardless of the show count.
	 */
	public final void dismissNow() {
		Object result;
		try {
			TaskDispatcher pending = pendingHide;
			if (pending != null) {
				handler.removeCallbacks(pending);
			}
			pendingHide = null;
			showCount = 0;
			stopSpinner();
			MediaUtils.dismissSafely(dialog);
			Logger2.log(Log.DEBUG, "LoadingDialog", "dismiss");
			result = Unit.INSTANCE;
		} catch (Throwable throwable) {
			// Any failure becomes a Result failure value, which is logged below instead of
			// propagating.
			result = ResultKt.createFailure(throwable);
		}
		Throwable exception = ResultUtils.exceptionOf(result);
		if (exception != null) {
			Logger2.logThrowable(exception);
		}
	}

	/* Dismisses once the last show is balanced, keeping the dialog up for at least minShowMs. */
	public final void hide() {
		// Extra hide calls cannot push the count below zero; with a count of 2, one hide leaves 1
		// and returns without dismissing.
		showCount = Math.max(showCount - 1, 0);
		if (showCount > 0) {
			LogFormatter2.logCount(showCount, Log.DEBUG, "hide count=", "LoadingDialog");
			return;
		}
		TaskDispatcher pending = pendingHide;
		if (pending != null) {
			handler.removeCallbacks(pending);
		}
		pendingHide = null;
		long elapsed = SystemClock.elapsedRealtime() - showStartMs;
		// With minShowMs 600 and elapsed 250 the delay is 350 ms; with elapsed 900 it is 0 and the
		// dialog is dismissed immediately.
		long delay = Math.max(0L, minShowMs - elapsed);
		Logger2.log(Log.DEBUG, "LoadingDialog", LogFormatter2.format(delay, "hide → dismiss delay=", "ms min=") + minShowMs + " elapsed=" + elapsed + "ms");
		if (delay <= 0L) {
			dismissNow();
			return;
		}
		TaskDispatcher hideTask = new TaskDispatcher(this, (byte) 13);
		// Kept so a later show or dismissNow can cancel this delayed dismissal.
		pendingHide = hideTask;
		handler.postDelayed(hideTask, delay);
	}

	public final void setDescription(String desc) {
		Object result;
		try {
			LoadingDialog dialog = this.dialog;
			if (dialog != null) {
				TextView descView = (TextView) dialog.findViewById(R.id.tv_desc);
				result = descView;
				if (descView != null) {
					// A null or blank description hides the text view and clears its text.
					if (desc != null && !StringUtils.isBlank(desc)) {
						descView.setVisibility(View.VISIBLE);
						descView.setText(desc);
					} else {
						descView.setVisibility(View.GONE);
						descView.setText("");
					}
				}
			} else {
				result = null;
			}
		} catch (Throwable throwable) {
			result = ResultKt.createFailure(throwable);
		}
		Throwable exception = ResultUtils.exceptionOf(result);
		if (exception != null) {
			Logger2.logThrowable(exception);
		}
	}

	public final void show(long minShowMsNew) {

		Object result;
		try {
			TaskDispatcher pending = pendingHide;
			if (pending != null) {
				handler.removeCallbacks(pending);
			}
			pendingHide = null;
			// Negative requests are treated as no minimum.
			long newMs = Math.max(0L, minShowMsNew);
			boolean alreadyShowing = dialog != null && dialog.isShowing();
			if (alreadyShowing) {
				// While already visible, the minimum only grows and the start time is kept: with
				// 600 stored, show(300) keeps 600 and show(1000) raises it to 1000.
				minShowMs = Math.max(minShowMs, newMs);
			} else {
				showStartMs = SystemClock.elapsedRealtime();
				minShowMs = newMs;
				LoadingDialog current = dialog;
				if (current != null) {
					current.show();
				}
				startSpinner();
			}
			showCount = showCount + 1;
			Logger2.log(Log.DEBUG, "LoadingDialog", "show count=" + showCount + " minShowMs=" + minShowMs + " alreadyVisible=" + alreadyShowing);
			result = Unit.INSTANCE;
		} catch (Throwable throwable) {
			result = ResultKt.createFailure(throwable);
		}
		Throwable exception = ResultUtils.exceptionOf(result);
		if (exception != null) {
			Logger2.logThrowable(exception);
			hide();
		}
	}

	public final void startSpinner() {
		LoadingDialog dialog = this.dialog;
		ImageView ivLoading = dialog != null ? (ImageView) dialog.findViewById(R.id.iv_loading) : null;
		if (ivLoading != null) {
			Animator current = rotationAnimator;
			// Skips creating a second animator while one is still running.
			if (current == null || !current.isRunning()) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(ivLoading, View.ROTATION, 0.0f, 360.0f);
				animator.setDuration(1200L);
				// A repeat count of -1 loops forever, giving one full turn every 1200 ms at
				// constant speed.
				animator.setRepeatCount(-1);
				animator.setInterpolator(new LinearInterpolator());
				animator.start();
				rotationAnimator = animator;
			}
		}
	}

	public final void stopSpinner() {
		Animator animator = rotationAnimator;
		if (animator != null) {
			animator.cancel();
		}
		rotationAnimator = null;
		LoadingDialog dialog = this.dialog;
		ImageView ivLoading = dialog != null ? (ImageView) dialog.findViewById(R.id.iv_loading) : null;
		if (ivLoading != null) {
			// Resets the image to 0 degrees so the next spin starts from the upright position.
			ivLoading.setRotation(0.0f);
		}
	}
}
