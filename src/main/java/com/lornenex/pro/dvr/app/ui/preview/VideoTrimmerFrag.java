/*
 * Lets the user choose a time window in a video, then trims that window or shares the whole video.
 * onCreate reads the path and file name from the arguments. initToolbar binds the views and then
 * starts setupCropBar, either directly or after the presenter answers through onVideoPathReady.
 * setupCropBar loads the range bar and then the looping preview player. The bar's listener writes
 * startTime and clipDuration, which the progress listener, the time labels and the done button all
 * read. onDestroy releases the bar and the players, then clears temporary movie folders on a
 * background thread.
 */
package com.lornenex.pro.dvr.app.ui.preview;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lornenex.pro.dvr.app.R;
import com.lornenex.app.lib.media.utils.TimeFormatter;
import com.lornenex.app.lib.media.view.VideoCutViewBar;
import com.lornenex.app.lib.player.view.YQCropVideoView;
import com.lornenex.pro.dvr.app.base.BaseMVPFragment;

import presenter.VideoTrimPresenter;
import presenter.VideoTrimView;

import java.io.File;
import java.util.Arrays;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import me.yokeyword.fragmentation.SupportActivity;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import kotlin.text.StringsKt;

import com.lordenor.lib.utils.ToastUtils;

public final class VideoTrimmerFrag extends BaseMVPFragment<VideoTrimView, VideoTrimPresenter>
        implements VideoTrimView {
    private String videoPath = "";
    private String videoFileName = "";
    private VideoCutViewBar cutViewBar;
    private YQCropVideoView editVideoView;
    private Button doneButton;
    private Button skipButton;
    private Button backButton;
    private TextView startTimeView;
    private TextView endTimeView;
    private AlertDialog progressDialog;
    /**
     * The selected range is startTime up to startTime + clipDuration, both in milliseconds.
     * clipDuration starts at 15000 ms (15 s) until the bar reports a range.
     */
    private long startTime;
    private long clipDuration = 15000L;

    /**
     * onError and onTouchUp do nothing. Each other callback updates the range fields, moves the
     * preview, or pauses it.
     */
    private final VideoCutViewBar.OnVideoCropViewBarListener cropBarListener = new VideoCutViewBar.OnVideoCropViewBarListener() {
        @Override
        public void onError(String errorMessage) {
        }

        @Override
        public void onRangeChange(long startMs, long durationMs) {
            // Both ends of the range may change here, so the preview jumps to the new start and
            // playback resumes from there.
            startTime = startMs;
            clipDuration = durationMs;
            editVideoView.seekTo(startTime);
            GSYVideoManager.onResume(true);
            updateTimeLabels();
        }

        @Override
        public void onTouchDown() {
            // Playback stays paused while the finger is down. onTouchChange and onRangeChange
            // resume it.
            GSYVideoManager.onPause();
        }

        @Override
        public void onTouchUp() {
        }

        @Override
        public void onTouchChange(long currentMs) {
            // Only the start moves and clipDuration is kept, so the window slides. For example, a
            // start of 3000 with a length of 15000 gives a range ending at 18000.
            startTime = currentMs;
            editVideoView.seekTo(startTime);
            GSYVideoManager.onResume(true);
            updateTimeLabels();
        }
    };

    @Override
    public VideoTrimPresenter createPresenter() {
        SupportActivity _mActivity = this._mActivity;
        return new VideoTrimPresenter(_mActivity);
    }

    /**
     * The bar is loaded, given the path, and given its listener, in that order. If the bar was
     * never bound, those steps are skipped, but setupPlayer still runs.
     */
    private final void setupCropBar() {
        VideoCutViewBar videoCutViewBar = this.cutViewBar;
        if (videoCutViewBar != null) {
            videoCutViewBar.load();
        }

        VideoCutViewBar videoCutViewBar1 = this.cutViewBar;
        if (videoCutViewBar1 != null) {
            videoCutViewBar1.setVideoPath(this.videoPath);
        }

        VideoCutViewBar videoCutViewBar2 = this.cutViewBar;
        if (videoCutViewBar2 != null) {
            videoCutViewBar2.setOnVideoCropViewBarListener(this.cropBarListener);
        }

        setupPlayer();
    }

    private final void setupPlayer() {
        // The thumbnail is a new ImageView that Glide fills with a center-cropped frame taken from
        // the video path. The player shows it before playback starts.
        ImageView imageView = new ImageView(this._mActivity);
        RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(this).load(this.videoPath).centerCrop();
        requestBuilder.into(imageView);

        // Touch gestures and the Wi-Fi tip are off. The video is cached while it plays and loops.
        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder().setUrl(this.videoPath).setThumbImageView(imageView)
                .setIsTouchWiget(false).setIsTouchWigetFull(false).setNeedShowWifiTip(false)
                .setCacheWithPlay(true).setLooping(true).setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, Arrays.copyOf(objects, objects.length));
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, Arrays.copyOf(objects, objects.length));
                        // When the file reaches its natural end, playback restarts at startTime
                        // instead of at zero.
                        editVideoView.setSeekOnStart(startTime);
                        editVideoView.startPlayLogic();
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, Arrays.copyOf(objects, objects.length));
                        updateTimeLabels();
                    }
                });

        // Jump back to the start of the selected range once playback passes its end
        builder.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            // For example, with startTime 5000 and clipDuration 15000, reaching position 20000
            // seeks back to 5000. A start of 0 seeks to 1 ms instead.
            if (currentPosition >= clipDuration + startTime) {
                if (startTime == 0L) {
                    editVideoView.seekTo(1L);
                } else {
                    editVideoView.seekTo(startTime);
                }
                GSYVideoManager.onResume(true);
            }
        });

        // The options must be applied to the view before startPlayLogic starts playback.
        builder.build(this.editVideoView);
        this.editVideoView.startPlayLogic();
    }

    /**
     * The dialog is created only once, and later calls do nothing. It cannot be cancelled with
     * back or an outside tap; only its close icon or showLoading(false) dismisses it.
     */
    private final void initProgressDialog() {
        if (this.progressDialog == null) {
            View view =
                    LayoutInflater.from(this._mActivity).inflate(R.layout.layout_progress_alert_dialog,
                            null, false);
            View titleView = view.findViewById(R.id.tv_dialog_title);
            TextView titleText = (TextView) titleView;
            View closeView = view.findViewById(R.id.iv_dialog_close);
            ImageView closeButton = (ImageView) closeView;
            closeButton.setOnClickListener(view1 -> dismissProgressDialog(view1));
            titleText.setText(getResources().getString(R.string.show_loding));
            this.progressDialog = (new AlertDialog.Builder(this._mActivity)).create();
            AlertDialog alertDialog = this.progressDialog;
            if (alertDialog != null) {
                alertDialog.setCancelable(false);
            }

            AlertDialog alertDialog2 = this.progressDialog;
            if (alertDialog2 != null) {
                alertDialog2.setView(view);
            }

            Dialog dialog = this.progressDialog;
            Window window = dialog != null ? dialog.getWindow() : null;
            if (window != null) {
                // A transparent window background leaves only the inflated layout visible.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    private final void dismissProgressDialog(View view) {
        AlertDialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private final void deleteTempFilesAsync() {
        // Deletion runs on a new thread, so onDestroy does not wait for the file I/O.
        new Thread(() -> deleteTempFiles()).start();
    }

    private final void deleteTempFiles() {
        // Runs only on API 29 and above. It deletes plain files, not subfolders, from the "edit"
        // and "temp" folders under the app's external Movies directory. Folders that do not exist
        // are skipped, and delete results are ignored.
        if (Build.VERSION.SDK_INT >= 29) {
            String[] types = new String[]{"edit", "temp"};

            for (int typeIndex = 0; typeIndex < 2; ++typeIndex) {
                String folderName = types[typeIndex];
                String path = File.separator + folderName;
                File dir = new File(this._mActivity.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                        path);
                if (dir.exists()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.isFile()) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        }
    }

    private final void shareVideo(String url) {
        File file = new File(url);
        // On API 24 and above, the Uri comes from FileProvider with the authority package name +
        // ".fileProvider". Older versions use a plain file Uri.
        Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(_mActivity,
                _mActivity.getPackageName() + ".fileProvider", file) : Uri.fromFile(file);

        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("video/*");
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        startActivity(Intent.createChooser(shareIntent, this.getString(R.string.alert_share)));
        // The fragment closes right after the share chooser is launched.
        this.onBackPressedSupport();
    }

    private void updateTimeLabels() {
        // Milliseconds are divided down to whole seconds and the remainder is dropped. For
        // example, start 65500 with length 15000 shows 65 and 80 seconds.
        this.startTimeView.setText(TimeFormatter.formatTime(this.startTime / 1000L));
        this.endTimeView.setText(TimeFormatter.formatTime((this.startTime + clipDuration) / 1000L));
    }

    /**
     * The progress dialog is built first, because showLoading uses progressDialog without a null
     * check.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        this.initProgressDialog();
        this.cutViewBar = (VideoCutViewBar) this.findViewById(R.id.video_crop_view_bar);
        View view = this.findViewById(R.id.video_view_trimmer);
        this.editVideoView = (YQCropVideoView) view;
        view = this.findViewById(R.id.tv_start_time);
        this.startTimeView = (TextView) view;
        view = this.findViewById(R.id.tv_end_time);
        this.endTimeView = (TextView) view;
        view = this.findViewById(R.id.finishBtn);
        this.doneButton = (Button) view;
        view = this.findViewById(R.id.btn_skip);
        this.skipButton = (Button) view;
        view = this.findViewById(R.id.cancelBtn);
        this.backButton = (Button) view;
        // On API 29+, a path holding the package name (the app's own folders) is played directly.
        // Any other path goes to the presenter first, which calls back onVideoPathReady with a
        // playable path.
        if (Build.VERSION.SDK_INT >= 29) {
            // The package name is matched without regard to case.
            if (StringsKt.contains(this.videoPath, _mActivity.getPackageName(), true)) {
                this.setupCropBar();
            } else {
                this.getPresenter().loadVideoSource(this.videoPath, this.videoFileName);
            }
        } else {
            this.setupCropBar();
        }

        this.doneButton.setOnClickListener(view1 -> {
            VideoTrimPresenter presenter = this.getPresenter();
            String path = this.videoPath;
            // The presenter receives the start and end positions in milliseconds. It reports back
            // through showLoading and, on success, through onTrimSuccess.
            presenter.trimVideo(path, this.startTime, this.startTime + clipDuration);
        });

        this.skipButton.setOnClickListener(view1 -> {
            // Skip shares the whole source video without trimming it.
            this.shareVideo(this.videoPath);
        });

        this.backButton.setOnClickListener(view1 -> {
            this.onBackPressedSupport();
        });
    }

    @Override
    public void onVideoPathReady(String videoPath) {
        // Replaces the original path, so the preview, the trim and the share all use the path the
        // presenter supplied.
        this.videoPath = videoPath;
        this.setupCropBar();
    }

    @Override
    public void onTrimSuccess(String videoFilePath) {
        ToastUtils.show(_mActivity,
                this.getResources().getString(R.string.finish));
        // -1 is Activity.RESULT_OK and is set on the host activity before sharing.
        _mActivity.setResult(-1);
        this.shareVideo(videoFilePath);
    }

    @Override
    public void showLoading(int msgId, boolean isShowLoading) {
        AlertDialog alertDialog = this.progressDialog;
        if (isShowLoading) {
            // The isShowing check stops a second show call while the dialog is already up.
            // Dismissing an already hidden dialog does nothing.
            if (!alertDialog.isShowing()) {
                alertDialog = this.progressDialog;
                alertDialog.show();
            }
        } else {
            alertDialog.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Missing arguments, or missing keys, keep the empty-string defaults. The two keys use
        // different separators and must match them exactly.
        String path = arguments != null ? arguments.getString("video-file-path") : null;
        this.videoPath = path != null ? path : this.videoPath;

        arguments = this.getArguments();
        String fileName = arguments != null ? arguments.getString("video_file_name") : null;
        this.videoFileName = fileName != null ? fileName : this.videoFileName;

        // Nothing to trim without a video path
        if (this.videoPath == null || this.videoPath.length() == 0) {
            // With an empty path there is nothing to trim, so the fragment leaves at once.
            this.onBackPressedSupport();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bar is released and set to null so it is not released a second time. After that, all
        // players are released and the temporary-file cleanup starts.
        if (this.cutViewBar != null) {
            VideoCutViewBar cropBar = this.cutViewBar;
            cropBar.release();
            this.cutViewBar = null;
        }

        GSYVideoManager.releaseAllVideos();
        this.deleteTempFilesAsync();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Preview playback follows the fragment's pause and resume.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_layout_video_trimmer;
    }

    /**
     * Has no members other than a private constructor, so it cannot be instantiated from outside.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
