/*
 * Drives movement through a player page's playlist, reading all state through a TaggedWrapper host
 * whose wrapped object is a PlayerVideoActivity, and whose view model holds the playlist and
 * currentIndex. switchRelative checks channel switching and single-file mode before handing an
 * in-range target to switchToIndex. switchToIndex moves the index, refreshes the titles, buttons
 * and index label, restarts playback, then tells the GPS and channel-switch controllers.
 * updatePlaylistButtons and updateIndexLabel redraw the prev/next alpha and the position text from
 * currentIndex. scheduleSwitch launches the loading coroutine that switchToIndex cancels.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

import com.lornenex.core.widget.MarqueeTextView;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.ui.R;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 播放列表处理：切集、按钮状态、索引文案与提示。
 */
public final class PlayerPlaylistController {

    public final TaggedWrapper host;

    public PlayerPlaylistController(TaggedWrapper host) {
        this.host = host;
    }

    /**
     * Set by scheduleSwitch in single-file mode instead of launching a job.
     */
    public volatile boolean pendingSwitch;
    /**
     * At most one job runs at a time: scheduleSwitch skips while it is active, and switchToIndex
     * cancels it.
     */
    public kotlinx.coroutines.Job switchJob;

    /** Set once the folder's playlist is loaded (BackgroundTaskLambda kind 11). */
    public boolean playlistReady;

    /** The playlist's current item becomes the page's params, its title in both rows and its actions (as switchToIndex). */
    public final void applyPlaylist() {
        PlayerVideoViewModel viewModel = host.getPlayerViewModel();
        // currentIndex must point inside the playlist, or List.get throws.
        PlayerParams current = (PlayerParams) viewModel.playlist.get(viewModel.currentIndex);
        viewModel.getParams().setValue(current);
        host.getVideoControls().titleText.setText(current.title);
        ((MarqueeTextView) host.getVideoControls().overlayBar.titleLabel).setText(current.title);
        host.getVideoChrome().updateActionVisibility();
    }

    public final void updateNavigation() {
        updatePlaylistButtons();
        updateIndexLabel();
    }

    /** The view is released before the playback starter begins the current item. */
    public final void preparePlayback() {
        host.getVideoControls().videoView.release();
    }

    public final void checkHost() {
        // Throws NullPointerException if host is null; it runs before each log call.
        host.getClass();
    }

    public final void scheduleSwitch() {
        // Single-file mode is checked before the job, so in that mode no job is launched even when
        // none is running.
        if (this.host.getPlayerParams().singleFileMode) {
            this.pendingSwitch = true;
            return;
        }
        kotlinx.coroutines.Job job = this.switchJob;
        if (job != null && job.isActive()) {
            return;
        }
        // The job is launched in the activity's coroutine scope and runs BackgroundTaskLambda kind
        // 11.
        this.switchJob = CoroutineLaunchers.launch(CoroutineScopes.scopeOf((PlayerVideoActivity) this.host.wrapped), null, null, (kotlin.jvm.functions.Function2) new BackgroundTaskLambda(this, null, (byte) 11), 3);
    }

    public final void updateIndexLabel() {
        TaggedWrapper host = this.host;
        int size = host.getPlayerViewModel().playlist.size();
        // Clamping the size to 1 makes an empty playlist show "1 / 1". With index 2 in five items,
        // the label reads "3 / 5".
        int count = size < 1 ? 1 : size;
        String label = (host.getPlayerViewModel().currentIndex + 1) + " / " + count;
        host.getVideoControls().indexText.setText(label);
        ((TextView) host.getVideoControls().overlayBar.indexLabel).setText(label);
    }

    public final void updatePlaylistButtons() {
        TaggedWrapper host = this.host;
        boolean single = host.getPlayerParams().singleFileMode;
        // A button is fully opaque only outside single-file mode and when a neighbour exists;
        // otherwise it is dimmed to 0.35. With three items at index 0, prev is 0.35 and next is
        // 1.0; at index 2, which is lastIndex, next is 0.35.
        float prevAlpha = !single && host.getPlayerViewModel().currentIndex > 0 ? 1.0F : 0.35F;
        float nextAlpha = !single && host.getPlayerViewModel().currentIndex < CollectionUtils.lastIndex(host.getPlayerViewModel().playlist) ? 1.0F : 0.35F;
        ((ImageButton) host.getVideoControls().playlistBar.prevButton).setAlpha(prevAlpha);
        ((ImageButton) host.getVideoControls().playlistBar.nextButton).setAlpha(nextAlpha);
        ((ImageButton) host.getVideoControls().controlBar.prevIconButton).setAlpha(prevAlpha);
        ((ImageButton) host.getVideoControls().controlBar.nextIconButton).setAlpha(nextAlpha);
        // The fold-portrait views may be absent, so both the controller and its view holder are
        // null-checked before their buttons are dimmed.
        FoldPortraitController foldController = ((PlayerVideoActivity) host.wrapped).foldPortraitController;
        if (foldController != null) {
            FoldViewHolder viewHolder = foldController.getViews();
            if (viewHolder != null) {
                viewHolder.prevButton.setAlpha(prevAlpha);
                viewHolder.nextButton.setAlpha(nextAlpha);
            }
        }

        String playlistButtons = "playlistButtons single=" + single + " index=" + host.getPlayerViewModel().currentIndex + " size=" + host.getPlayerViewModel().playlist.size() + " prevA=" + prevAlpha + " nextA=" + nextAlpha;
        checkHost();
        Logger2.log(3, "PlayerVideoActivity", playlistButtons);
    }

    public final void switchRelative(int delta) {
        TaggedWrapper host = this.host;
        // The interaction is reported before any check, so even an ignored press counts as control
        // use.
        host.getVideoChrome().onControlInteraction();
        ChannelSwitchController channelSwitch = ((PlayerVideoActivity) host.wrapped).channelSwitchBridge;
        if (channelSwitch != null && channelSwitch.isSwitching()) {
            checkHost();
            Logger2.log(3, "PlayerVideoActivity", "switchRelative ignored: channel switching");
        } else if (host.getPlayerParams().singleFileMode) {
            checkHost();
            Logger2.log(3, "PlayerVideoActivity", "switchRelative ignored: singleFileMode");
        } else {
            int target = host.getPlayerViewModel().currentIndex + delta;
            // A delta of 0 gives the current index, which is in range and restarts the same item.
            // With index 0 and delta -1, the target -1 shows the "first" hint and is logged
            // instead.
            if (target >= 0 && target < host.getPlayerViewModel().playlist.size()) {
                this.switchToIndex(target, -1L, false);
            } else {
                AppUtils2.showLongToastRes(delta < 0 ? R.string.video_player_change_hint_first : R.string.video_player_change_hint_last);
                int index = host.getPlayerViewModel().currentIndex;
                int size = host.getPlayerViewModel().playlist.size();
                String message = new StringBuilder("switchRelative blocked delta=").append(delta).append(" index=").append(index).append(" size=").append(size).toString();
                checkHost();
                Logger2.log(3, "PlayerVideoActivity", message);
            }
        }
    }

    /**
     * A negative or out-of-range index does nothing. The steps run in order: end the 2x flow, cancel
     * the loader job, move the index, refresh the UI, release the view, then start playback.
     */
    public final void switchToIndex(int index, long seekMs, boolean pauseAfter) {
        if (index >= 0) {
            TaggedWrapper host = this.host;
            PlayerVideoViewModel viewModel = host.getPlayerViewModel();
            PlayerVideoActivity activity = (PlayerVideoActivity) host.wrapped;
            if (index < viewModel.playlist.size()) {
                PlayerParams params = (PlayerParams) host.getPlayerViewModel().playlist.get(index);
                int prevIndex = host.getPlayerViewModel().currentIndex;
                String id = params.id;
                String message = new StringBuilder("switchToIndex ").append(prevIndex).append(" \u2192 ").append(index).append(" id=").append(id).append(" seek=").append(seekMs)
                        .append("ms pauseAfter=").append(pauseAfter).toString();
                checkHost();
                Logger2.log(4, "PlayerVideoActivity", message);
                DoubleTapZoomHandler gesture = activity.videoGesture;
                // A videoGesture that was never set throws UninitializedPropertyAccessException
                // instead of being skipped.
                if (gesture == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoGesture");
                    throw null;
                }
                gesture.getFlowLock().setLocked(true);
                kotlinx.coroutines.Job job = this.switchJob;
                if (job != null) {
                    kotlinx.coroutines.Job.Key key = kotlinx.coroutines.Job.Key;
                    job.cancel(null);
                }

                PlayerVideoViewModel playerVM = host.getPlayerViewModel();
                // currentIndex is changed only inside this range check, and the new item is posted
                // to getCurrentMedia.
                if (index >= 0 && index < playerVM.playlist.size()) {
                    playerVM.currentIndex = index;
                    playerVM.getCurrentMedia().post(playerVM.playlist.get(index));
                }

                // The title and later the GPS notice use params read after currentIndex has moved.
                PlayerParams current = host.getPlayerParams();
                String title = current.title;
                host.getVideoControls().titleText.setText(title);
                ((MarqueeTextView) host.getVideoControls().overlayBar.titleLabel).setText(title);
                this.updatePlaylistButtons();
                this.updateIndexLabel();
                host.getVideoChrome().updateActionVisibility();
                PanelInsetsHolder download = activity.videoDownload;
                // Download buttons are refreshed before the view is released; an unset
                // videoDownload throws.
                if (download == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoDownload");
                    throw null;
                }
                download.updateDownloadButtons();
                host.getVideoControls().videoView.release();
                // switchRelative always passes seekMs -1 and pauseAfter false.
                host.getVideoPlayback().startAt(seekMs, pauseAfter);
                GpsState gpsState = activity.gpsMapController;
                if (gpsState != null) {
                    gpsState.onChannelSwitch(current);
                }

                ChannelSwitchController channelSwitch = activity.channelSwitchBridge;
                if (channelSwitch != null) {
                    // The id comes through the channel controller's own host. If it matches a
                    // cluster member, only the button is refreshed. An empty member list, or no
                    // match, leads to resolveCluster("indexLeftCluster").
                    String currentId = channelSwitch.getHost().getPlayerParams().id;
                    List members = channelSwitch.getPlaylist();
                    if (!members.isEmpty()) {
                        Iterator iterator = members.iterator();
                        while (iterator.hasNext()) {
                            if (Intrinsics.areEqual(((ClusterMember) iterator.next()).params.id, currentId)) {
                                Logger2.log(3, "VodChannelSwitch",
                                        "afterIndex still in cluster id=" + currentId + " size=" + channelSwitch.getPlaylist().size());
                                channelSwitch.refreshButton();
                                return;
                            }
                        }
                    }
                    channelSwitch.resolveCluster("indexLeftCluster");
                }
            }
        }
    }
}
