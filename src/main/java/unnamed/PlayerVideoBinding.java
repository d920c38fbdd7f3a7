package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lornenex.ucam.feature.map.ui.GpsTraceMapEmbedView;
import com.lornenex.ucam.feature.player.R;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

/**
 * View binding of activity_player_video, the video player page. The controllers read the same
 * views under the names of their own code generation, so several fields hold one view.
 */
public final class PlayerVideoBinding implements ViewBinding {

    /** Play / pause button of a transport row, and the row itself. */
    public static final class Transport {
        public final View root;
        public final View playPause;

        Transport(View root, int playPauseId) {
            this.root = root;
            this.playPause = root.findViewById(playPauseId);
        }
    }

    /** The action buttons of a row: play / pause, screenshot, share, download or sync, delete. */
    public static final class Actions {
        public final View playPause;
        public final View screenshot;
        public final View share;
        public final View favorite;
        public final View delete;

        Actions(View root, int playPauseId, int screenshotId, int shareId, int favoriteId, int deleteId) {
            playPause = root.findViewById(playPauseId);
            screenshot = root.findViewById(screenshotId);
            share = root.findViewById(shareId);
            favorite = root.findViewById(favoriteId);
            delete = root.findViewById(deleteId);
        }
    }

    /** The portrait prev / play-pause / next row. */
    public static final class ChangeBar {
        public final ImageButton btnChangePre;
        public final ImageButton btnChangePlay;
        public final ImageButton btnChangeNext;

        ChangeBar(View root) {
            btnChangePre = root.findViewById(R.id.btn_prev);
            btnChangePlay = root.findViewById(R.id.btn_play_pause);
            btnChangeNext = root.findViewById(R.id.btn_next);
        }
    }

    /** The portrait action row (clip, delete, download or sync, fullscreen, screenshot, share). */
    public static final class ShellBar {
        public final ImageButton btnClipSet;
        public final ImageButton btnDeleteSet;
        public final ImageButton btnDownloadOrSyncSet;
        public final ImageButton btnFullscreenSet;
        public final ImageButton btnScreenshot;
        public final ImageButton btnShareSet;

        ShellBar(View root) {
            btnClipSet = root.findViewById(R.id.btn_clip);
            btnDeleteSet = root.findViewById(R.id.btn_delete);
            btnDownloadOrSyncSet = root.findViewById(R.id.btn_download_or_sync);
            btnFullscreenSet = root.findViewById(R.id.btn_transport_fullscreen);
            btnScreenshot = root.findViewById(R.id.btn_screenshot);
            btnShareSet = root.findViewById(R.id.btn_share);
        }
    }

    /** A prev / next pair. */
    public static final class PlaylistBar {
        public final View prevButton;
        public final View nextButton;
        public final View prevIconButton;
        public final View nextIconButton;

        PlaylistBar(View root, int prevId, int nextId) {
            prevButton = prevIconButton = root.findViewById(prevId);
            nextButton = nextIconButton = root.findViewById(nextId);
        }
    }

    /** Index and title labels. */
    public static final class LabelBar {
        public final View indexLabel;
        public final View titleLabel;

        LabelBar(View root, int indexId, int titleId) {
            indexLabel = root.findViewById(indexId);
            titleLabel = root.findViewById(titleId);
        }
    }

    /** One action button (download or sync) and the channel switch of a row. */
    public static final class ActionBar {
        public final View actionButton;
        public final View channelSwitch;

        ActionBar(View root, int actionId, int channelId) {
            actionButton = root.findViewById(actionId);
            channelSwitch = root.findViewById(channelId);
        }
    }

    /** A transport's seek bar and time texts (portrait: position and duration; landscape: "pos / dur"). */
    public static final class ProgressViews {
        public final View seekBar;
        public final View positionText;
        public final View durationText;
        public final View timeText;

        ProgressViews(View root, int seekBarId, int positionId, int durationId, int timeId) {
            seekBar = root.findViewById(seekBarId);
            positionText = positionId == 0 ? null : root.findViewById(positionId);
            durationText = durationId == 0 ? null : root.findViewById(durationId);
            timeText = timeId == 0 ? null : root.findViewById(timeId);
        }
    }

    /** The landscape control panel. */
    public static final class ControlPanel {
        public final ProgressViews progressViews;

        ControlPanel(View root) {
            progressViews = new ProgressViews(root, R.id.seek_land_transport, 0, 0, R.id.tv_land_transport_time);
        }
    }

    /** The current-time label of the transport. */
    public static final class TimeViews {
        public final View currentTime;

        TimeViews(View root) {
            currentTime = root.findViewById(R.id.tv_transport_current);
        }
    }

    public final ConstraintLayout root;
    public final View rootView;
    public final View contentView;
    public final MediaViewerGsyVideoPlayer shellLayout;
    public final ConstraintLayout playerContainer;
    public final FrameLayout videoContainer;
    public final ConstraintLayout playerFrame;
    public final FrameLayout playerSlot;
    public final FrameLayout portraitGpsSlot;
    public final MediaViewerGsyVideoPlayer videoPlayer;
    public final MediaViewerGsyVideoPlayer videoView;
    public final MediaViewerGsyVideoPlayer player;
    public final MediaViewerGsyVideoPlayer playerLayout;
    public final ConstraintLayout playerView;
    public final GpsTraceMapEmbedView gpsMapView;
    public final View gpsCard;
    public final View gpsPanel;
    public final ViewStub foldStub;
    public final View foldHint;
    public final View topPanel;
    public final View bottomPanel;
    public final View topBar;
    public final View bottomBar;
    public final View landOverlay;
    public final View wingsHost;
    public final View portraitGroup;
    public final Actions portraitActions;
    public final ImageButton channelButton;
    public final View switchOverlay;
    public final View tip;
    public final ImageView tipIcon;
    public final TextView tipText;
    public final View speedOverlay;
    public final TextView indexText;
    public final TextView titleText;
    /** Close (portrait top bar), back and exit-fullscreen of the landscape chrome. */
    public final View playerClose;
    public final View landBack;
    public final View landExitFullscreen;
    public final Transport playbackBar;
    public final Transport transportBar;
    public final Actions landscapeActions;
    public final ChangeBar playNextController;
    public final ShellBar shellController;
    public final PlaylistBar playlistBar;
    public final PlaylistBar controlBar;
    public final LabelBar overlayBar;
    public final ActionBar primaryBar;
    public final ActionBar secondaryBar;
    public final ActionBar landscapeBar;
    public final TimeViews timeViews;
    public final ProgressViews progressView;
    public final ControlPanel controlPanel;

    private PlayerVideoBinding(ConstraintLayout root) {
        this.root = root;
        rootView = root;
        contentView = root.findViewById(R.id.page_body);
        // The player box (player_host, in the portrait slot of the page's column) moves whole into
        // the fold shell and back; the player in it takes its size from constraints.
        videoContainer = playerSlot = root.findViewById(R.id.portrait_player_slot);
        playerContainer = playerFrame = playerView = root.findViewById(R.id.player_host);
        portraitGpsSlot = root.findViewById(R.id.portrait_gps_slot);
        videoPlayer = videoView = player = playerLayout = shellLayout = root.findViewById(R.id.player_video);
        gpsMapView = root.findViewById(R.id.gps_map_embed);
        gpsCard = gpsPanel = portraitGpsSlot;
        foldStub = root.findViewById(R.id.fold_portrait_stub);
        foldHint = root.findViewById(R.id.tv_wifi_hint);
        topPanel = root.findViewById(R.id.spacer_top);
        bottomPanel = root.findViewById(R.id.spacer_bottom);
        topBar = root.findViewById(R.id.chrome_top);
        bottomBar = root.findViewById(R.id.chrome_bottom);
        landOverlay = root.findViewById(R.id.landscape_overlay);
        wingsHost = root.findViewById(R.id.page_column);
        portraitGroup = root.findViewById(R.id.transport_portrait);
        portraitActions = new Actions(root, R.id.btn_play_pause, R.id.btn_screenshot, R.id.btn_share, R.id.btn_download_or_sync, R.id.btn_delete);
        channelButton = root.findViewById(R.id.btn_channel_switch);
        switchOverlay = root.findViewById(R.id.channel_switch_touch_shield);
        tip = root.findViewById(R.id.tip_2x);
        tipIcon = root.findViewById(R.id.iv_tip_2x);
        tipText = root.findViewById(R.id.tv_tip_2x);
        speedOverlay = root.findViewById(R.id.gesture_2x_layer);
        indexText = root.findViewById(R.id.tv_index);
        titleText = root.findViewById(R.id.tv_title);
        playerClose = root.findViewById(R.id.btn_close);
        landBack = root.findViewById(R.id.btn_land_back);
        landExitFullscreen = root.findViewById(R.id.btn_land_exit_fullscreen);
        playbackBar = new Transport(root.findViewById(R.id.transport_portrait), R.id.btn_play_pause);
        transportBar = new Transport(root.findViewById(R.id.include_transport_landscape), R.id.btn_land_play_pause);
        landscapeActions = new Actions(root, R.id.btn_land_play_pause, R.id.btn_land_screenshot, R.id.btn_land_share, R.id.btn_land_download_or_sync, R.id.btn_land_delete);
        playNextController = new ChangeBar(root);
        shellController = new ShellBar(root);
        playlistBar = new PlaylistBar(root, R.id.btn_prev, R.id.btn_next);
        controlBar = new PlaylistBar(root, R.id.btn_land_prev, R.id.btn_land_next);
        overlayBar = new LabelBar(root, R.id.tv_land_index, R.id.tv_land_title);
        primaryBar = new ActionBar(root, R.id.btn_download_or_sync, R.id.btn_channel_switch);
        secondaryBar = new ActionBar(root, R.id.btn_land_download_or_sync, R.id.btn_land_channel_switch);
        landscapeBar = secondaryBar;
        timeViews = new TimeViews(root);
        progressView = new ProgressViews(root, R.id.seek_transport, R.id.tv_transport_current, R.id.tv_transport_duration, 0);
        controlPanel = new ControlPanel(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PlayerVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.activity_player_video, parent, attach);
        return new PlayerVideoBinding((ConstraintLayout) view);
    }
}
