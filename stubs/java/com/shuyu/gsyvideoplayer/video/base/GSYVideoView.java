// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;

import java.util.HashMap;
import java.util.Map;

/**
 * Playback state of one player view: url, state machine, position, and the texture the shared
 * player draws into. The view that starts playing becomes the manager's listener.
 */
public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected int mBackUpPlayingBufferState = -1;
    protected long mSeekOnStart = -1;
    protected long mCurrentPosition;
    protected int mBuffterPoint;
    protected boolean mHadPlay;
    protected boolean mLooping;
    protected boolean mCache;
    protected float mSpeed = 1f;
    protected String mUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected VideoAllCallBack mVideoAllCallBack;
    protected ViewGroup mTextureViewContainer;
    protected GSYRenderView mTextureView;
    protected Surface mSurface;
    protected Context mContext;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The flag is ignored in this stub, so the view never counts as a full-screen player; the
     * library keeps it as the view's full-screen state.
     */
    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    protected abstract void setStateAndUi(int state);

    public GSYVideoViewBridge getGSYVideoManager() {
        GSYVideoManager.instance().initContext(getContext());
        return GSYVideoManager.instance();
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mHadPlay = false;
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        prepareVideo();
    }

    protected void prepareVideo() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        mBuffterPoint = 0;
        addTextureView();
        manager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, null, null);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    protected void addTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        removeTextureView();
        GSYTextureView view = new GSYTextureView(getContext());
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().setDisplay(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().setDisplay(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                if (mSurface != null) {
                    onSurfaceUpdated(mSurface);
                }
            }
        });
        mTextureView = new GSYRenderView(view);
        mTextureViewContainer.addView(view, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void removeTextureView() {
        if (mTextureView != null && mTextureViewContainer != null) {
            mTextureViewContainer.removeView(mTextureView.getShowView().getRenderView());
        }
        mTextureView = null;
    }

    /** Called for each new frame drawn into the surface. */
    public void onSurfaceUpdated(Surface surface) {}

    public GSYRenderView getRenderProxy() {
        return mTextureView;
    }

    /** Applies a 4x4 GL clip-space matrix (scale and translation) to the texture view. */
    public void setMatrixGL(float[] matrixGL) {
        // Only entries 0 and 5 (scale) and 12 and 13 (translation) are read and turned into a view
        // Matrix, so any rotation or shear in the array is dropped. It acts on the texture view
        // for every render type, whereas the library passes the whole matrix to its GL render view
        // and has no effect on other render types.
        if (mTextureView == null || matrixGL == null || matrixGL.length < 16) {
            return;
        }
        android.view.View v = mTextureView.getShowView().getRenderView();
        float w = v.getWidth();
        float h = v.getHeight();
        Matrix m = new Matrix();
        m.setScale(matrixGL[0], matrixGL[5], w / 2f, h / 2f);
        m.postTranslate(matrixGL[12] * w / 2f, -matrixGL[13] * h / 2f);
        mTextureView.getShowView().setRenderTransform(m);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public int getBuffterPoint() {
        return mBuffterPoint;
    }

    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            position = getGSYVideoManager().getCurrentPosition();
        }
        if (position == 0 && mCurrentPosition > 0) {
            return mCurrentPosition;
        }
        return position;
    }

    public long getDuration() {
        return isCurrentMediaListener() ? getGSYVideoManager().getDuration() : 0;
    }

    /** Seeks now once prepared; before that the position is kept for the start. */
    public void seekTo(long position) {
        if (position < 0) {
            return;
        }
        if (isInPlayingState() && mCurrentState != CURRENT_STATE_PREPAREING && isCurrentMediaListener()) {
            getGSYVideoManager().seekTo(position);
            mCurrentPosition = position;
        } else {
            mSeekOnStart = position;
        }
    }

    public float getSpeed() {
        return mSpeed;
    }

    /** Speed of this view's playback, also for the next file it prepares. */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setSpeed(speed, false);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            if (seek && mCurrentPosition > 0) {
                getGSYVideoManager().seekTo(mCurrentPosition);
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Ends playback in this view and releases the shared player if this view owns it. */
    public void release() {
        if (isCurrentMediaListener()) {
            onCompletion();
            getGSYVideoManager().releaseMediaPlayer();
        }
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        getGSYVideoManager().start();
        if (mSeekOnStart > 0) {
            getGSYVideoManager().seekTo(mSeekOnStart);
            mSeekOnStart = -1;
        }
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mCurrentPosition = 0;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mCurrentPosition = 0;
        removeTextureView();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mBuffterPoint = percent;
    }

    @Override
    public void onSeekComplete() {}

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mBackUpPlayingBufferState = mCurrentState;
            if (mHadPlay && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState > 0) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mBackUpPlayingBufferState != -1) {
            if (mHadPlay && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState > 0) {
                setStateAndUi(mBackUpPlayingBufferState);
            }
            mBackUpPlayingBufferState = -1;
        }
    }

    /**
     * Empty in this stub, so the texture view keeps filling its container whatever the video's
     * size. In the library the render view is measured again against the new video width and
     * height.
     */
    @Override
    public void onVideoSizeChanged() {}

    @Override
    public void onBackFullscreen() {}
}
