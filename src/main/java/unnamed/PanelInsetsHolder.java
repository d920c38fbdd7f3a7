/*
 * Holds a kind tag and a target object. updateDownloadButtons treats the target as a wrapped
 * player screen and sets both action buttons to sync or download, depending on whether the video
 * file exists locally.
 */
package unnamed;

import android.widget.ImageButton;

import com.lornenex.ucam.feature.player.R;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;

import java.io.File;

public final class PanelInsetsHolder {
	public byte kind;
	public boolean busy;
	public Object target;

	/**
	 * The target must be a TaggedWrapper that wraps a PlayerVideoActivity, otherwise the casts
	 * throw.
	 */
	public void updateDownloadButtons() {
		TaggedWrapper taggedWrapper = (TaggedWrapper) this.target;
		PlayerParams playerParams = taggedWrapper.getPlayerParams();
		PlayerVideoActivity playerVideoActivity = (PlayerVideoActivity) taggedWrapper.wrapped;
		String filePath = playerParams.filePath;
		// A blank path is treated like a missing one, so no File is built from it.
		boolean blank = StringUtils.isNullOrBlank(filePath);
		File file = null;
		if (blank) {
			filePath = null;
		}
		if (filePath != null) {
			File candidate = new File(filePath);
			// Only an existing regular file counts; a directory or a missing path falls through to
			// the download state.
			if (candidate.isFile()) {
				file = candidate;
			}
		}
		// Both bars get the same icon and the same listener, which captures the file, so they stay
		// in step.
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
		// Both branches end by letting the fold controller, when present, resync its transport
		// buttons.
		FoldPortraitController foldPortraitController2 = playerVideoActivity.foldPortraitController;
		if (foldPortraitController2 != null) {
			foldPortraitController2.syncTransportButtons();
		}
	}

	public PanelInsetsHolder(Object obj, byte b) {
		this.kind = b;
		this.target = obj;
	}

	/**
	 * This constructor fixes kind to 9 and throws at once on a null wrapper.
	 */
	public PanelInsetsHolder(TaggedWrapper taggedWrapper) {
		this.kind = (byte) 9;
		taggedWrapper.getClass();
		this.target = taggedWrapper;
	}

	public PanelInsetsHolder(byte b, boolean z) {
		this.kind = b;
	}

}
