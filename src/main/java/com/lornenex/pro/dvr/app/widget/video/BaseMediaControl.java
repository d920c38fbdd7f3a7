/*
 * Abstract player view that runs one file at a time on the shared GSY video manager. setup stores
 * the file and picks the toolbar menu. startPrepare makes this view the manager's listener, adds
 * the render view and asks for a prepare. The player callbacks then move the state through
 * preparing, playing, buffering, paused, complete and error, each change passing through the
 * subclass's setStateAndUi. stopPlay releases the manager only while this view is still its
 * listener. Orientation changes switch the container's layout, rebind the controls and redraw the
 * current state.
 */
package com.lornenex.pro.dvr.app.widget.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.lornenex.app.lib.device.bean.FileInfo;
import com.lornenex.app.lib.parse.control.entity.DrivingInfo;
import com.lornenex.pro.dvr.app.R;
import com.lornenex.pro.dvr.app.widget.video.container.ImageLoadManager;
import com.lornenex.pro.dvr.app.widget.video.container.MediaViewContainer;
import com.lornenex.pro.dvr.app.widget.video.listener.OnMenuClickListener;
import com.lornenex.pro.dvr.app.widget.video.render.UcamRenderView;
import com.lordenor.lib.widget.AppToolbar;

import java.util.HashMap;

import surface.ISurfaceListener;

/**
 * Player view base of the file-manager stack on the shared GSY player: holds the control container
 * (portrait or landscape), the render view, the thumbnail loader, the play state (GSY's state
 * numbers: 0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 complete, 7 error), the
 * controls' auto-dismiss timer and the one-shot retry.
 */
public abstract class BaseMediaControl extends FrameLayout implements GSYMediaPlayerListener,
        View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, ISurfaceListener,
        MeasureHelper.MeasureFormVideoParamsListener {

    /**
     * Delay in milliseconds between startDismissControlViewTimer and the hide check.
     */
    private static final long DISMISS_CONTROL_TIME = 2500L;

    /**
     * This class never assigns it beyond this start value. setStateAndUi must store the new state,
     * because onPrepared, onInfo, the pause and resume methods and the dismiss task all read it.
     */
    protected int mCurrentState = 0;
    /**
     * Set back to 0 on each prepare.
     */
    protected int mBufferPoint;
    protected int mRetryCount;
    /**
     * Set once a prepare completes for the current file; setup clears it.
     */
    protected boolean mHadPlay;
    /**
     * Position to jump to when prepared. onPrepared consumes it and resets it to 0, and 0 means
     * play from the start.
     */
    protected long mSeekOnStart;
    /**
     * Last known position, refreshed from the player only while it plays or is paused.
     */
    protected long mCurrentPlayPosition;
    protected FileInfo mFileInfo;
    protected DrivingInfo mDrivingInfo;
    protected Bitmap mPauseCoverBitmap;
    protected UcamRenderView mTextureView;
    protected MediaViewContainer mMediaViewContainer;
    protected ImageLoadManager mImageLoadManager;
    private View.OnClickListener mClickListener;
    private OnMenuClickListener mMenuClickListener;
    /**
     * Callers set it through setRetryTaskRunning; the posted retry clears it once the new prepare
     * has started.
     */
    private boolean mRetryTaskRunning;

    private final Runnable mDismissControlTask = new Runnable() {
        @Override
        public void run() {
            // Hides the controls only in landscape and only while a file is loading or playing. In
            // normal, complete or error state the controls stay.
            if (mCurrentState != 0 && mCurrentState != 6 && mCurrentState != 7 && getScreenIsLandscape()) {
                hideAllWidget();
            }
        }
    };

    public BaseMediaControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The container's first layout follows the orientation at construction time.
        mMediaViewContainer = new MediaViewContainer(this, getScreenIsLandscape()
                ? MediaViewContainer.VIEW_TYPE_16_9_FULL_SCREEN : MediaViewContainer.VIEW_TYPE_PORTRAIT);
        mImageLoadManager = new ImageLoadManager(this, mMediaViewContainer);
        bindView();
    }

    /** Wires the current container's controls to this view. */
    protected void bindView() {
        mMediaViewContainer.setOnClickListener(this);
        // A layout may lack the seek bar, the render container or the toolbar, so each is wired
        // only when present.
        if (mMediaViewContainer.getProgressBar() != null) {
            mMediaViewContainer.getProgressBar().setOnSeekBarChangeListener(this);
        }
        if (mMediaViewContainer.getTextureViewContainer() != null) {
            mMediaViewContainer.getTextureViewContainer().setOnTouchListener(this);
        }
        if (mMediaViewContainer.getToolbar() != null) {
            mMediaViewContainer.getToolbar().setOnMenuItemClickListener(item -> {
                // Returning true marks every menu item handled, even when no listener is set.
                if (mMenuClickListener != null) mMenuClickListener.onMenuClick(item.getItemId());
                return true;
            });
        }
        // The container may have switched layouts, so the current file's title is loaded again.
        if (mFileInfo != null) mMediaViewContainer.loadTitle(String.valueOf(mFileInfo.getTitle()));
    }

    /** Creates the render view in the container; the surface it reports goes to the player. */
    protected abstract void addTextureView();

    protected abstract void setStateAndUi(int state);

    /** Turns the screen between portrait and landscape. */
    protected abstract void changeScreen();

    protected abstract void hideAllWidget();

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The controls follow the orientation; the render view is added to the new container.
        if (getScreenIsLandscape()) {
            mMediaViewContainer.showLandFullScreenView();
        } else {
            mMediaViewContainer.showPortraitView();
        }
        // The container now shows different views, so listeners must be attached again before the
        // state is redrawn.
        bindView();
        // In normal state nothing is loaded, so no render view is added.
        if (mCurrentState != 0) addTextureView();
        setStateAndUi(mCurrentState);
    }

    public boolean getScreenIsLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isIfCurrentIsFullscreen() {
        return getScreenIsLandscape();
    }

    /** Leaves landscape when in it; true when it did. */
    public boolean backFromWindowFull() {
        if (getScreenIsLandscape()) {
            // The subclass turns the screen; the rotation then reaches onConfigurationChanged.
            changeScreen();
            return true;
        }
        return false;
    }

    public GSYVideoViewBridge getVideoManager() {
        // One manager instance is shared by every player view; the listener check in stopPlay
        // relies on this.
        return GSYVideoManager.instance();
    }

    /**
     * Takes the file to play; the remote address is played, else the phone copy. The toolbar's menu
     * follows the file as the player pages pick it: share for a dashcam file, share and crop for a
     * phone copy, and save too for one in the app's own folder (PhotoPlayerAct's test).
     */
    public boolean setup(FileInfo fileInfo) {
        // The fields are reset before the null check, so setup(null) still forgets the previous
        // file and position, and then returns false.
        mFileInfo = fileInfo;
        mHadPlay = false;
        mSeekOnStart = 0;
        mCurrentPlayPosition = 0;
        if (fileInfo == null) return false;
        mMediaViewContainer.loadTitle(String.valueOf(fileInfo.getTitle()));
        AppToolbar toolbar = mMediaViewContainer.getToolbar();
        if (toolbar != null) {
            String local = fileInfo.getLocalPath();
            toolbar.getMenu().clear();
            // A non-empty url gives share only. Otherwise a local path containing the package name
            // gives share, crop and save. A null or other path gives share and crop.
            toolbar.inflateMenu(!TextUtils.isEmpty(fileInfo.getUrl()) ? R.menu.menu_share
                    : local != null && local.contains(getContext().getPackageName()) ? R.menu.menu_share_crop_save : R.menu.menu_share_crop);
        }
        setStateAndUi(0);
        return true;
    }

    private String getPlayUrl() {
        if (mFileInfo == null) return null;
        // The remote url wins over the file path; null only when no file is set.
        return TextUtils.isEmpty(mFileInfo.getUrl()) ? mFileInfo.getFilePath() : mFileInfo.getUrl();
    }

    public void startPlay() {
        startPrepare();
    }

    protected void startPrepare() {
        String url = getPlayUrl();
        // Without an address nothing starts and the state is unchanged.
        if (TextUtils.isEmpty(url)) return;
        GSYVideoViewBridge manager = getVideoManager();
        // The listener is set before prepare, so the manager's callbacks for this file reach this
        // view.
        manager.setListener(this);
        mBufferPoint = 0;
        // The render view must exist before prepare, so a surface can reach the player.
        addTextureView();
        manager.prepare(url, new HashMap<>(), false, 1f, false, null, null);
        // onPrepared acts only in state 1, so a stop that resets the state before preparing
        // finishes makes the prepare result be ignored.
        setStateAndUi(1);
    }

    public void stopPlay() {
        stopPlay(true);
    }

    /** Releases the player and the render view; with resetState the view returns to normal. */
    public void stopPlay(boolean resetState) {
        cancelDismissControlViewTimer();
        GSYVideoViewBridge manager = getVideoManager();
        // Another view may have taken the shared manager; then its player is left running.
        if (manager.listener() == this) {
            manager.setListener(null);
            manager.releaseMediaPlayer();
        }
        if (mTextureView != null) mTextureView.releaseAll();
        // The render view is dropped here, which is why startPrepare adds one again.
        mMediaViewContainer.removeAllViews();
        // A retry passes false, keeping the current UI until startPrepare sets state 1.
        if (resetState) setStateAndUi(0);
    }

    public boolean isRetryTaskRunning() {
        return mRetryTaskRunning;
    }

    public void setRetryTaskRunning(boolean running) {
        mRetryTaskRunning = running;
    }

    /** Plays the file again once, from the start or from the position reached. */
    public void startRetryPlay(boolean fromStart) {
        // The position is read now, while the player still runs. For example, 42000 reached gives
        // a stop, a seek target of 42000 and a new prepare, and onPrepared then seeks there. A
        // position of 0 leaves any earlier seek target in place.
        final long position = fromStart ? 0 : getCurrentPositionWhenPlaying();
        // The stop and restart run later on the UI thread, not inside the current callback.
        post(() -> {
            stopPlay(false);
            if (position > 0) setSeekOnStart(position);
            startPrepare();
            mRetryTaskRunning = false;
        });
    }

    public void startDismissControlViewTimer() {
        // Cancelling first keeps at most one hide check pending.
        cancelDismissControlViewTimer();
        postDelayed(mDismissControlTask, DISMISS_CONTROL_TIME);
    }

    public void cancelDismissControlViewTimer() {
        removeCallbacks(mDismissControlTask);
    }

    public void loadThumbnail() {
        // Passes the current file, which may be null when setup was not given one.
        mImageLoadManager.loadThumbnail(mFileInfo);
    }

    public void releasePauseCover() {
        mPauseCoverBitmap = null;
        mImageLoadManager.hidePauseCover();
    }

    public void showLoading() {
        mMediaViewContainer.showLoading();
    }

    public void setDrivingInfo(DrivingInfo drivingInfo) {
        mDrivingInfo = drivingInfo;
    }

    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    public long getSeekOnStart() {
        return mSeekOnStart;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public int getMCurrentState() {
        return mCurrentState;
    }

    public boolean getMHadPlay() {
        return mHadPlay;
    }

    public long getMCurrentPlayPosition() {
        return mCurrentPlayPosition;
    }

    public void setMCurrentPlayPosition(long position) {
        mCurrentPlayPosition = position;
    }

    public long getCurrentPositionWhenPlaying() {
        // In any other state the stored value is returned unchanged. A failing query is printed,
        // and the last stored value is returned.
        if (mCurrentState == 2 || mCurrentState == 5) {
            try {
                mCurrentPlayPosition = getVideoManager().getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCurrentPlayPosition;
    }

    public long getDuration() {
        try {
            // Any failure of the manager reports a duration of 0.
            return getVideoManager().getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null) mClickListener.onClick(v);
    }

    @Override
    public boolean onTouch(View v, android.view.MotionEvent event) {
        // Touches are not consumed, so they continue to the touched view's own handling.
        return false;
    }

    /** Hands a surface to the player (subclasses pass it on). */
    protected void setDisplay(android.view.Surface surface) {
    }

    protected void releaseSurface(android.view.Surface surface) {
    }

    @Override
    public void onSurfaceAvailable(android.view.Surface surface) {
        setDisplay(surface);
    }

    @Override
    public void onSurfaceSizeChanged(android.view.Surface surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceDestroyed(android.view.Surface surface) {
        // The player gets a null display before the old surface is released.
        setDisplay(null);
        releaseSurface(surface);
        return true;
    }

    @Override
    public void onSurfaceUpdated(android.view.Surface surface) {
    }

    @Override
    public int getCurrentVideoWidth() {
        // The render view's size is reported as the video size, 0 before a render view exists.
        return mTextureView != null ? mTextureView.getWidth() : 0;
    }

    @Override
    public int getCurrentVideoHeight() {
        return mTextureView != null ? mTextureView.getHeight() : 0;
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public void onPrepared() {
        // Callbacks arriving outside the preparing state are ignored. Playback starts, and the
        // pending seek is applied once and cleared.
        if (mCurrentState != 1) return;
        mHadPlay = true;
        getVideoManager().start();
        if (mSeekOnStart > 0) {
            getVideoManager().seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        setStateAndUi(2);
    }

    @Override
    public void onAutoCompletion() {
        // The end of playback is marked complete, a different state from the normal state that
        // onCompletion sets.
        setStateAndUi(6);
    }

    @Override
    public void onCompletion() {
        setStateAndUi(0);
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        // Every error, whatever its codes, moves to state 7.
        setStateAndUi(7);
    }

    @Override
    public void onInfo(int what, int extra) {
        // GSY's buffering start / end
        if (what == 701 && mCurrentState == 2) {
            setStateAndUi(3);
        } else if (what == 702 && mCurrentState == 3) {
            setStateAndUi(2);
        }
    }

    @Override
    public void onVideoSizeChanged() {
    }

    @Override
    public void onBackFullscreen() {
    }

    @Override
    public void onVideoPause() {
        // Only playing or buffering can pause; the position is saved first, so it survives the
        // pause.
        if (mCurrentState == 2 || mCurrentState == 3) {
            mCurrentPlayPosition = getCurrentPositionWhenPlaying();
            getVideoManager().pause();
            setStateAndUi(5);
        }
    }

    public void onVideoResume() {
        // Always passes true, although the seek flag is not read below.
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        // Only a paused player resumes; any other state is left unchanged.
        if (mCurrentState == 5) {
            getVideoManager().start();
            setStateAndUi(2);
        }
    }
}
