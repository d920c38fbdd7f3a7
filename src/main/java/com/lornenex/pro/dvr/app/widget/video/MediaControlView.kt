/*
 * Drives a video player's on-screen controls. State codes set through setStateAndUi choose the UI
 * mode in resolveUIState and start or stop a progress task that reposts itself. While playing or
 * paused, that task reads the player position once a second and feeds setTextAndProgress, which
 * updates the seek bar, the time labels and an external progress listener, and also watches for a
 * stalled position so it can trigger a retry. Seek bar callbacks pause that refresh while the user
 * drags, then seek and resume. Touches on the surface go to a gesture detector whose listener
 * toggles the controls, and subclasses supply the concrete UI changes.
 */
package com.lornenex.pro.dvr.app.widget.video

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.View
import android.widget.SeekBar
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.widget.video.listener.OnFpsChangeListener
import com.lornenex.pro.dvr.app.widget.video.listener.VideoProgressListener
import com.lornenex.pro.dvr.app.widget.video.render.UcamRenderView

abstract class MediaControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : BaseMediaCheckControl(
    context, attrs, defStyleAttr, defStyleRes
), ScaleGestureDetector.OnScaleGestureListener, OnFpsChangeListener {


    /**
     * 可以用于实现拖动逻辑
     */
    var mHadSeekTouch = false

    /**
     * Fed from onTouch, but only for touches on the surface container; the init block builds it.
     */
    var mGestureDetector: GestureDetector? = null
    /**
     * Declared above the init block, so it is already set when init builds the gesture detector
     * from it.
     */
    private val mGestureListener = MediaControlGestureListener(this)

    /*
     * 视频缩放处理
     */
    private var mScaleGestureDetector: ScaleGestureDetector? = null


    /**
     * Controls whether mProgressTask reposts itself; clearing it ends the once-per-second loop
     * after the current run.
     */
    var mPostProgress = false

    var mVideoProgressListener: VideoProgressListener? = null

    /**
     * Refreshes progress only in the playing (2) or paused (5) states and passes 0 as buffer
     * progress. It then schedules itself again after 1000 ms for as long as mPostProgress is set.
     */
    private val mProgressTask: Runnable by lazy {
        object : Runnable {
            override fun run() {
                if (mCurrentState == 2 || mCurrentState == 5) {
                    setTextAndProgress(0)
                }
                if (mPostProgress) {
                    postDelayed(this, 1000)
                }
            }
        }
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return false
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {

    }

    override fun addTextureView() {
        mTextureView = UcamRenderView()
        mTextureView?.addView(context, mMediaViewContainer?.textureViewContainer, this, this)
        mTextureView?.setOnFpsChangeListener(this)
        mTextureView?.onResume()
    }

    override fun bindView() {
        super.bindView()
        resetProgressAndTime()
    }

    /**
     * Both steps are needed: clearing the flag stops a run already in progress from reposting, and
     * removing callbacks drops the copy already queued.
     */
    open fun cancelProgressTimer() {
        mPostProgress = false
        removeCallbacks(mProgressTask)
    }

    /**
     * Casts context to Activity, so this throws ClassCastException for a non-Activity context.
     * Fullscreen releases the orientation lock; otherwise the screen is forced to sensor-driven
     * landscape.
     */
    override fun changeScreen() {
        val activity = context as Activity
        if (isIfCurrentIsFullscreen) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    /**
     * 缓冲进度
     */
    override fun onBufferingUpdate(percent: Int) {
        // Posted to the UI thread because it writes to progress views. Updates are skipped in the
        // normal (0) and preparing (1) states and when the percent is zero.
        this@MediaControlView.post {
            if (mCurrentState != 0
                && mCurrentState != 1 && percent != 0
            ) {
                setTextAndProgress(percent)
                mBufferPoint = percent
            }
        }

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.start -> clickStart()
            R.id.fullscreen -> changeScreen()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the queued tasks so they do not keep running for a detached view.
        cancelProgressTimer()
        cancelDismissControlViewTimer()
        releasePauseCover()
    }

    override fun onPrepared() {
        // Forced so the bar is written even when progress is 0, which gives a reset starting point
        // before the base class handles preparation.
        setTextAndProgress(0, true)
        super.onPrepared()
        // The timer starts only if the base handling left the state at preparing (1).
        if (mCurrentState != 1) return
        //开始更新进度
        startProgressTimer()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        showDragProgressTextOnSeekBar(fromUser, progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Set before the timers stop, so setProgressAndTime and checkPlayState ignore updates
        // while the thumb is held.
        mHadSeekTouch = true
        cancelProgressTimer()
        cancelDismissControlViewTimer()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        try {
            // Bar progress is a percentage of duration: progress 40 with a duration of 60000 ms
            // seeks to 24000 ms.
            val time = seekBar.progress * duration / 100
            videoManager?.seekTo(time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The flag clears and the timers restart even when the seek threw, so progress updates
        // resume either way.
        mHadSeekTouch = false
        startProgressTimer()
        startDismissControlViewTimer()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        // Only the surface container is handled, and the up or cancel hook runs before the
        // detector sees the event.
        if (v?.id == R.id.surface_container) {
            val eventAction = event.action
            if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
                touchSurfaceUp()
            }
            if (mGestureDetector != null) {
                return mGestureDetector!!.onTouchEvent(event)
            }
        }
        return false
    }

    fun touchSurfaceUp() {

    }

    override fun releaseSurface(surface: Surface?) {
        super.releaseSurface(surface)
        videoManager?.releaseSurface(surface)
    }

    fun resetProgressAndTime() {
        mMediaViewContainer?.progressBar?.progress = 0
        mMediaViewContainer?.progressBar?.secondaryProgress = 0
        mMediaViewContainer?.currentTime?.text = CommonUtil.stringForTime(0)
        mMediaViewContainer?.totalTime?.text = CommonUtil.stringForTime(0)
    }

    override fun setDisplay(surface: Surface?) {
        super.setDisplay(surface)
        videoManager?.setDisplay(surface)
    }

    fun setVideoProgressListener(progressListener: VideoProgressListener) {
        mVideoProgressListener = progressListener
    }

    open fun setProgressAndTime(
        progress: Long, secProgress: Long, currentTime: Long,
        totalTime: Long, forcePrint: Boolean
    ) {
        // The external listener hears progress only in the playing state (2), and it does so even
        // while the user drags.
        if (mCurrentState == 2) {
            mVideoProgressListener?.onProgress(progress, secProgress, currentTime, totalTime)
        }
        var secProgress = secProgress
        // While dragging, the bar and labels are left alone so the drag position written by
        // showDragProgressTextOnSeekBar is not overwritten.
        if (!mHadSeekTouch) {
            val mediaBuff = videoManager?.bufferedPercentage ?: 0
            // A zero progress is written only when forced, so a momentary 0 position does not snap
            // the bar back.
            if (progress != 0L || forcePrint) {
                mMediaViewContainer?.progressBar?.progress = progress.toInt()
            }
            // The player's own buffered percentage replaces the passed value when it is positive.
            // Anything above 94 shows as fully buffered, so 95 becomes 100.
            if (mediaBuff > 0) secProgress = mediaBuff.toLong()
            if (secProgress > 94) secProgress = 100
            mMediaViewContainer?.progressBar?.secondaryProgress = secProgress.toInt()
            mMediaViewContainer?.totalTime?.text = CommonUtil.stringForTime(totalTime)
            // Zero is skipped so an early 0 position does not overwrite the label.
            if (currentTime > 0) mMediaViewContainer?.currentTime?.text = CommonUtil.stringForTime(currentTime)
        }
    }

    override fun setStateAndUi(state: Int) {
        mCurrentState = state
        // Playing and paused both run the progress timer. The error state (7) releases the media
        // player before the UI switches.
        when (mCurrentState) {
            2 -> startProgressTimer()

            5 -> startProgressTimer()
            7 -> {
                videoManager?.releaseMediaPlayer()
            }
        }
        resolveUIState(state)
    }

    fun setTextAndProgress(secProgress: Int) {
        setTextAndProgress(secProgress, false)
    }

    open fun setTextAndProgress(secProgress: Int, forcePrint: Boolean) {
        val position = currentPositionWhenPlaying
        val duration = this.duration
        // avoid dividing by zero before the duration is known
        val progress = 100 * position / (if (duration == 0L) 1L else duration)
        checkPlayState(position)
        setProgressAndTime(progress, secProgress.toLong(), position, duration, forcePrint)
    }

    /**
     * The last position seen and the time it was first seen unchanged; checkPlayState uses both to
     * spot stalled playback.
     */
    private var mRecordDuration: Long = 0
    private var mPlayDurationErrorDuration: Long = 0

    /**
     * Runs on each progress tick while playing and not dragging. A changed position resets
     * tracking, the first repeat stamps the clock, and a repeat at least 1500 ms after that stamp
     * triggers a retry. With the 1000 ms timer, the tick after the stamp has seen only 1000 ms, so
     * the retry fires two ticks after the stamp.
     */
    private fun checkPlayState(currentTime: Long) {
        if (mCurrentState == 2) {
            if (!mHadSeekTouch) {
                if (mRecordDuration != currentTime) {
                    mRecordDuration = currentTime
                    mPlayDurationErrorDuration = 0L
                } else if (mPlayDurationErrorDuration == 0L) {
                    mPlayDurationErrorDuration = System.currentTimeMillis()
                } else {
                    val second = System.currentTimeMillis() - mPlayDurationErrorDuration
                    if (second >= 1500) {
                        mRecordDuration = 0
                        mPlayDurationErrorDuration = 0L
                        Log.e(TAG, "setTextAndProgress: 播放出现异常,重试")
                        // isRetryTaskRunning allows only one retry at a time, and the progress
                        // timer is stopped so no further checks run while the retry is under way.
                        if (!isRetryTaskRunning) {
                            isRetryTaskRunning = true;
                            cancelProgressTimer()
                            startRetryPlay(false)
                        }

                    }
                }
            }
        }
    }

    /**
     * Start button behaviour depends on state. Normal (0), error (7) and complete (6) prepare
     * again, playing (2) pauses, and paused (5) resumes.
     */
    private fun clickStart() {
        if (mCurrentState == 0 || mCurrentState == 7) {
            startPrepare()
        } else if (mCurrentState == 2) {
            // Captures the current frame for the pause cover; the bitmap is stored whenever the
            // callback delivers it.
            mTextureView?.taskShotPic { bitmap ->
                mPauseCoverBitmap = bitmap
            }
            onVideoPause()
            setStateAndUi(5)
        } else if (mCurrentState == 5) {
            try {
                videoManager?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Entering state 2 restarts the progress timer through setStateAndUi, even if start
            // threw.
            setStateAndUi(2)
        } else if (mCurrentState == 6) {
            startPrepare()
        }
    }


    companion object {
        private const val TAG = "VideoRenderView"
    }

    override fun setup(fileInfo: FileInfo?): Boolean {
        GSYVideoType.setShowType(-4)
        // Stall tracking and the timer are reset before the base setup, so positions from the
        // previous file cannot trigger a retry on the new one.
        mRecordDuration = 0L
        mPlayDurationErrorDuration = 0L
        cancelProgressTimer()
        return super.setup(fileInfo)
    }

    private fun resolveUIState(state: Int) {
        // The hide-controls timer runs only while preparing or playing. Pause, completion and
        // error cancel it so the controls stay visible.
        when (state) {
            0 -> changeUiToNormal()
            1 -> {
                changeUiToPreparingShow()
                startDismissControlViewTimer()
            }
            2 -> {
                changeUiToPlayingShow()
                startDismissControlViewTimer()
            }
            5 -> {
                changeUiToPauseShow()
                cancelDismissControlViewTimer()
            }
            6 -> {
                cancelProgressTimer()
                mMediaViewContainer?.progressBar?.progress = 100
                // The current-time label copies the total-time label and falls back to 00:00 when
                // that text is null.
                mMediaViewContainer?.currentTime?.text = mMediaViewContainer?.totalTime?.text ?:"00:00"
                changeUiToCompleteShow()
                cancelDismissControlViewTimer()
            }
            3 -> {
                changeUiToPlayingBufferingShow()
            }
            7 -> {
                changeUiToError()
                cancelDismissControlViewTimer()
            }
        }
    }

    abstract fun changeUiToError()

    abstract fun changeUiToPlayingBufferingShow()

    abstract fun changeUiToCompleteShow()

    abstract fun changeUiToPauseShow()

    abstract fun changeUiToPlayingShow()

    abstract fun changeUiToPreparingShow()

    abstract fun changeUiToNormal()

    /**
     * Cancelling first keeps at most one copy of the task queued; the first run comes after 10 ms.
     */
    open fun startProgressTimer() {
        cancelProgressTimer()
        mPostProgress = true
        postDelayed(mProgressTask, 10)
    }

    fun showDragProgressTextOnSeekBar(fromUser: Boolean, progress: Int) {
        if (fromUser) {
            // Maps the bar percentage to milliseconds. In the normal (0) or complete (6) state the
            // result is kept as seekOnStart, the position the next start begins from.
            val newPosition = progress * duration / 100
            if (mCurrentState == 0 || mCurrentState == 6) {
                seekOnStart = newPosition
            }
            mMediaViewContainer?.currentTime?.text = CommonUtil.stringForTime(newPosition)
        }
    }

    abstract fun onClickUiToggle()

    init {
        // The scale detector reports to this view's callbacks, and all of them decline the
        // gesture.
        mGestureDetector = GestureDetector(context, mGestureListener)
        mScaleGestureDetector = ScaleGestureDetector(context, this)
    }
}
