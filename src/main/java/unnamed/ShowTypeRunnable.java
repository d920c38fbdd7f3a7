/*
 * Deferred task that applies a requested landscape or portrait show type to the player once it
 * confirms the view model still agrees. It reorients the video player, queues a chrome refresh on
 * it, and passes the orientation to the channel switch controller when one is attached.
 */
package unnamed;

import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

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
        // A runnable queued before a later orientation change is stale; comparing with the current
        // view model makes it log and return instead of reverting the layout.
        if (taggedWrapper.getPlayerViewModel().isLandscape() != this.landscape) {
            String str = "[Fold验] step=showTypeSkip stale wantLand=" + this.landscape + " now=" + taggedWrapper.getPlayerViewModel().isLandscape();
            playerChromeController.getHost();
            Logger2.log(4, "PlayerVideoActivity", str);
            return;
        }
        String str2 = "[Fold验] step=showTypeAfterShell landscape=" + this.landscape + " reason=" + this.reason;
        playerChromeController.getHost();
        Logger2.log(4, "PlayerVideoActivity", str2);
        // The player is reoriented, then a refresh of its chrome is posted to the player view so
        // it runs later on the UI thread.
        boolean z = this.landscape;
        MediaViewerGsyVideoPlayer mediaViewerGsyVideoPlayer = taggedWrapper.getVideoControls().videoPlayer;
        mediaViewerGsyVideoPlayer.applyPlaybackShowType(z);
        TaskRunner2 refresh = new TaskRunner2(playerChromeController, (byte) 18);
        mediaViewerGsyVideoPlayer.post(refresh::invoke);
        // The channel switch bridge can be null, so it is updated only when set.
        ChannelSwitchController channelSwitchController = ((PlayerVideoActivity) taggedWrapper.wrapped).channelSwitchBridge;
        if (channelSwitchController != null) {
            channelSwitchController.applyLayoutOrientation(z);
        }
    }
}
