package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lornenex.ucam.feature.player.R;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;

import java.io.File;

/**
 * One holder serving several roles chosen by kind. The class and contents of target, and the
 * meaning of busy, depend on that role. Each method casts target to the type its role needs, so
 * calling it on an instance of another role throws ClassCastException.
 */
public final class PanelInsetsHolder {
	public byte kind;
	public boolean busy;
	public Object target;

	/**
	 * Kind 5 gets a main-looper Handler for dispatch(); every other kind starts with an empty
	 * SparseBooleanArray for add() and build().
	 */
	public PanelInsetsHolder(byte kind) {
		this.kind = kind;
		switch (kind) {
			case 5:
				this.target = new Handler(Looper.getMainLooper(), new HandlerCallbacks((byte) 1));
				return;
			default:
				this.target = new SparseBooleanArray();
				return;
		}
	}



	/**
	 * add() and build() share the same check on busy, and build() sets busy. Each holder therefore
	 * yields one FlagSet, and no adds are allowed after it.
	 */
	public void add(int i) {
		MathUtils3.checkState(!this.busy);
		((SparseBooleanArray) this.target).append(i, true);
	}


	public FlagSet build() {
		MathUtils3.checkState(!this.busy);
		this.busy = true;
		return new FlagSet((SparseBooleanArray) this.target);
	}

	public boolean defaultIsRtl() {
		return this.busy;
	}

	/**
	 * Returns the direction of the first strong character among the first count characters. For
	 * example "abc" gives false, while digits or spaces alone fall back to busy. A null algorithm
	 * also falls back to busy. count must lie in 0..length; otherwise the argument check fails.
	 */
	public boolean isRtl(int count, CharSequence charSequence) {
		int next;
		if (charSequence != null && count >= 0 && charSequence.length() - count >= 0) {
			DirectionAlgorithm algorithm = (DirectionAlgorithm) this.target;
			if (algorithm == null) {
				return defaultIsRtl();
			}
			// 0 = right-to-left, 1 = left-to-right, 2 = still unknown
			int state = 2;
			// The scan stops at the first character that settles the state; characters classed as
			// neither direction keep it unknown.
			for (int index = 0; index < count && state == 2; index++) {
				switch (Character.getDirectionality(charSequence.charAt(index))) {
					case 0:
					case 14:
					case 15:
						next = 1;
						break;
					case 1:
					case 2:
						next = 0;
						break;
					case 16:
					case 17:
						next = 0;
						break;
					default:
						next = 2;
						break;
				}
				state = next;
			}
			if (state == 0) {
				return true;
			}
			if (state != 1) {
				return defaultIsRtl();
			}
			return false;
		}
		LogUtils2.throwIllegalArgument();
		return false;
	}

	public String toString() {
		// Only kind 4 overrides the text: busy prints "FALL_THROUGH", otherwise it prints target's
		// own string.
		switch (this.kind) {
			case 4:
				return this.busy ? "FALL_THROUGH" : String.valueOf(this.target);
			default:
				return super.toString();
		}
	}

	/**
	 * Both control bars are always switched together. A path naming an existing regular file gives
	 * the sync icon with a listener bound to that file. A null or blank path, a missing file or a
	 * directory gives the download icon. The fold controller, if present, is resynced either way.
	 */
	public void updateDownloadButtons() {
		TaggedWrapper taggedWrapper = (TaggedWrapper) this.target;
		PlayerParams playerParams = taggedWrapper.getPlayerParams();
		PlayerVideoActivity playerVideoActivity = (PlayerVideoActivity) taggedWrapper.owner;
		String filePath = playerParams.filePath;
		boolean blank = StringChecks.isNullOrBlank(filePath);
		File file = null;
		if (blank) {
			filePath = null;
		}
		if (filePath != null) {
			File candidate = new File(filePath);
			if (candidate.isFile()) {
				file = candidate;
			}
		}
		if (file != null) {
			((ImageButton) taggedWrapper.getVideoControls().primaryBar.actionButton).setImageResource(R.drawable.ic_player_action_sync);
			((ImageButton) taggedWrapper.getVideoControls().secondaryBar.actionButton).setImageResource(R.drawable.ic_player_action_sync);
			ActionClickListener actionClickListener = new ActionClickListener(this, file, (byte) 13);
			((ImageButton) taggedWrapper.getVideoControls().primaryBar.actionButton).setOnClickListener(actionClickListener);
			((ImageButton) taggedWrapper.getVideoControls().secondaryBar.actionButton).setOnClickListener(actionClickListener);
			FoldPortraitController foldPortraitController = playerVideoActivity.foldPortraitController;
			if (foldPortraitController != null) {
				foldPortraitController.syncTransportButtons();
				return;
			}
			return;
		}
		((ImageButton) taggedWrapper.getVideoControls().primaryBar.actionButton).setImageResource(R.drawable.ic_player_action_download);
		((ImageButton) taggedWrapper.getVideoControls().secondaryBar.actionButton).setImageResource(R.drawable.ic_player_action_download);
		ClickDispatcher clickDispatcher = new ClickDispatcher(this, (byte) 25);
		((ImageButton) taggedWrapper.getVideoControls().primaryBar.actionButton).setOnClickListener(clickDispatcher);
		((ImageButton) taggedWrapper.getVideoControls().secondaryBar.actionButton).setOnClickListener(clickDispatcher);
		FoldPortraitController foldPortraitController2 = playerVideoActivity.foldPortraitController;
		if (foldPortraitController2 != null) {
			foldPortraitController2.syncTransportButtons();
		}
	}

	public PanelInsetsHolder(Object obj, byte b) {
		this.kind = b;
		this.target = obj;
	}

	public PanelInsetsHolder(TaggedWrapper taggedWrapper) {
		this.kind = (byte) 9;
		// getClass() is used only to throw NullPointerException early for a null wrapper.
		taggedWrapper.getClass();
		this.target = taggedWrapper;
	}

	public PanelInsetsHolder(byte b, Object obj, boolean z) {
		this.kind = b;
		this.target = obj;
		this.busy = z;
	}

	public PanelInsetsHolder(Storage storage, int i) {
		this.kind = (byte) 8;
		this.target = storage;
		// Any nonzero i sets busy, not just 1.
		this.busy = i != 0;
	}

	public PanelInsetsHolder(DirectionAlgorithm algorithm, boolean z) {
		this(algorithm, (byte) 6);
		this.busy = z;
	}

	public PanelInsetsHolder(byte b, boolean z) {
		this.kind = b;
	}

	/**
	 * A task runs inline only when no inline task is running and deferral was not requested. A
	 * task dispatched from inside another is queued as message 1 on the main looper instead of
	 * nesting.
	 */
	public synchronized void dispatch(PendingTask task, boolean deferred) {
		if (this.busy || deferred) {
			((Handler) this.target).obtainMessage(1, task).sendToTarget();
		} else {
			this.busy = true;
			task.execute();
			this.busy = false;
		}
	}
}
