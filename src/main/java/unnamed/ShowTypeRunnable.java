package unnamed;

import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

/**
 * Applies a queued orientation change to the player chrome, unless the view model's orientation
 * has changed since the change was posted.
 */
public final class ShowTypeRunnable implements Runnable {
    public final PlayerChromeController controller;
    public final boolean landscape;
    public final String reason;

    public ShowTypeRunnable(PlayerChromeController playerChromeController, boolean z, String str) {
        this.controller = playerChromeController;
        this.landscape = z;
        this.reason = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerChromeController playerChromeController = this.controller;
        TaggedWrapper taggedWrapper = playerChromeController.getHost();
        if (taggedWrapper.getPlayerViewModel().isLandscape() != this.landscape) {
            String str = "[Fold验] step=showTypeSkip stale wantLand=" + this.landscape + " now=" + taggedWrapper.getPlayerViewModel().isLandscape();
            playerChromeController.getHost();
            Logger2.log(4, "PlayerVideoActivity", str);
            return;
        }
        String str2 = "[Fold验] step=showTypeAfterShell landscape=" + this.landscape + " reason=" + this.reason;
        playerChromeController.getHost();
        Logger2.log(4, "PlayerVideoActivity", str2);
        // The order is to store the flag, reorient the player, apply the layout, then post a
        // follow-up to the player view so it runs later on the UI thread.
        PlayerLayoutState layoutState = taggedWrapper.getVideoControls().overlay.layoutState;
        boolean z = this.landscape;
        layoutState.landscape = z;
        MediaViewerGsyVideoPlayer mediaViewerGsyVideoPlayer = layoutState.playerHolder.player;
        mediaViewerGsyVideoPlayer.applyPlaybackShowType(z);
        layoutState.applyLayout();
        mediaViewerGsyVideoPlayer.post(new RenderThreadRunnable(new TaskRunner2(layoutState, (byte) 18), (byte) 4));
        taggedWrapper.getVideoControls().overlay.controls.refresh();
        // wrapped must be a PlayerVideoActivity or this cast throws, and the channel bridge is
        // optional.
        ChannelSwitchController channelSwitchController = ((PlayerVideoActivity) taggedWrapper.wrapped).channelSwitchBridge;
        if (channelSwitchController != null) {
            channelSwitchController.applyLayoutOrientation(z);
        }
    }
}
