/*
 * Shared click handler for the video player screen. Each instance carries a byte action chosen at
 * construction, and onClick maps it to an activity operation: play or pause, mute, speed, moving
 * through the playlist, closing, or leaving landscape. Several actions lead to the same operation,
 * and any value the cases do not list toggles orientation.
 */
package unnamed;

import android.view.View;

import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;

public final class PlayerVideoClickListener implements View.OnClickListener {
    public final byte action;
    public final PlayerVideoActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PlayerVideoActivity activity = this.activity;
        switch (this.action) {
            case 0:
            case 1:
                // Reports the interaction to the chrome controller before launching; actions 2 to
                // 4 also make this call.
                activity.videoChrome.onControlInteraction();
                // Starts the follow-up step through ActivityHelper.launchSafely, with a callback
                // built for action 2 on the same activity.
                ActivityHelper.launchSafely(activity, new PlayerVideoCallback(activity, (byte) 2));
                return;
            case 2:
            case 3:
                activity.videoChrome.onControlInteraction();
                return;
            case 4:
                activity.videoChrome.onControlInteraction();
                // Leave the screen only when not in landscape; otherwise return to portrait first.
                if (!((PlayerVideoUiState) activity.getUiState()).screen.orientation.landscape
                        && !((PlayerVideoViewModel) activity.getViewModel()).landscapeMode) {
                    Logger2.log(4, "PlayerVideoActivity", "landBack \u2192 finish id=" + activity.getVideoArgs().id);
                    activity.finish();
                } else {
                    Logger2.log(3, "PlayerVideoActivity", "landBack: exit landscape \u2192 portrait");
                    activity.videoTransport.exitLandToPortrait("landBack");
                }
                return;
            case 5:
            case 6:
                activity.togglePlayback();
                return;
            case 7:
            case 8:
                activity.toggleMute();
                return;
            case 9:
            case 10:
                activity.toggleSpeed();
                return;
            case 11:
                // Moves one item back in the playlist; action 12 moves one item forward, and
                // actions 14 and 15 repeat the same pair.
                activity.videoPlaylist.switchRelative(-1);
                return;
            case 12:
                activity.videoPlaylist.switchRelative(1);
                return;
            case 13:
                Logger2.log(4, "PlayerVideoActivity", "close click \u2192 finish id=" + activity.getVideoArgs().id);
                // Closes right away, without the landscape check that action 4 makes.
                activity.finish();
                return;
            case 14:
                activity.videoPlaylist.switchRelative(-1);
                return;
            case 15:
                activity.videoPlaylist.switchRelative(1);
                return;
            default:
                activity.toggleOrientation();
                return;
        }
    }

    public PlayerVideoClickListener(PlayerVideoActivity playerVideoActivity, byte action) {
        this.action = action;
        this.activity = playerVideoActivity;
    }
}
