/*
 * Watches playback for frames that stop arriving or arrive too slowly, and when that happens it
 * rebuilds the player on another core and resumes from the saved position. Frame callbacks reach
 * onFrameAvailable, which cancels the no-frame watchdog armed by setDisplay and measures fps every
 * 15 frames. Each fps sample re-arms a 5-second stall timer. Stalls, repeated low fps, the two
 * listed error codes and completion after an error all end in a core change and
 * changePlayCoreToReplay, which stops playback and posts a message so that initPlayerManager
 * builds the new core on the main looper. The fps seen on each core is remembered, so when
 * stepping would revisit a core, the best one is chosen and further switching is disabled until
 * resetCheckState.
 */
package com.lornenex.pro.dvr.app.widget.video

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import com.lornenex.pro.dvr.app.widget.video.listener.OnFpsChangeListener
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import java.lang.ref.WeakReference

abstract class BaseMediaCheckControl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    , defStyleRes: Int = 0
) : BaseMediaControl(context, attrs, defStyleAttr, defStyleRes), OnFpsChangeListener {

    companion object {
        private const val TAG = "BaseMediaCheckControl"
        private const val CURRENT_PLAY_POSITION = "current_play_position"
        /**
         * Sample size: statisticalFrameRate computes fps over this many frame callbacks.
         */
        private const val DEFAULT_FRAME_STATISTICS_PERIOD = 15
        private const val FPS_REFRESH_TIMEOUT = 5000L
        /**
         * Delay of the no-frame watchdog, and also its re-check period while it keeps waiting.
         */
        private const val PLAY_FAIL_TIMEOUT = 3000L
        /**
         * onError sets state 7 only when mRetryCount reaches exactly this value.
         */
        private const val MAX_RETRY_COUNT = 10
        /**
         * setPlayCore steps through these ids in the order 1→2→3→4→5, and 5 steps to itself.
         */
        const val PLAYER_CORE_NATIVE = 1
        const val PLAYER_CORE_EXO = 2
        const val PLAYER_CORE_IJK = 3
        const val PLAYER_CORE_IJK_LOW = 4
        const val PLAYER_CORE_IJK_VERY_LOW = 5
    }

    /**
     * Stays 0 until two sample points exist; startPrepare and resetCheckState set it back to 0.
     */
    internal var mFps = 0f

    private var playerCore = PLAYER_CORE_EXO

    /**
     * Maps a core id to the fps recorded just before leaving that core; setPlayCore reads it to
     * pick the best core once it lands on a core already tried.
     */
    private val mPlayCoreFpsInfo by lazy {
        mutableMapOf<Int, Float>()
    }

    private var mInternalHandler: Internal.InternalHandler? = null

    private var mPlayIsError = false


    /**
     * While true, changePlayCore returns false and startTimerReadReplay posts nothing, so the core
     * stays fixed until resetCheckState clears it.
     */
    private var mDisableChangeCore = false


    /**
    * fps检查失败
    **/
    private val mCheckFpsStateTask by lazy {
        // Runs only if no frame arrived within 3 s of the last start, because every frame callback
        // removes it. In state 1 with getMHadPlay it re-posts itself; in state 2 it switches with
        // needDel true, which skips the K() check; other states do nothing.
        object : Runnable {
            override fun run() {
                Log.i(TAG, "mCheckFpsStateTask： 当前播放状态 ${getMCurrentState()}")
                if (getMCurrentState() == 1 && getMHadPlay()) {
                    Log.i(TAG, "mCheckFpsStateTask: 重新检查")
                    postDelayed(
                        this,
                        PLAY_FAIL_TIMEOUT
                    )
                } else if (getMCurrentState() == 2) {
                    Log.e(TAG, "mCheckFpsStateTask：当前视频播放没有检测到画面刷新")
                    val playCore =
                        changePlayCore(true)
                    if (playCore) {
                        this@BaseMediaCheckControl.changePlayCoreToReplay()
                    }
                }
            }
        }
    }


    private val mReadReplayTask by lazy {
        // Each fps sample pushes this back 5 s, so it fires only when sampling stopped; states 1
        // and 5 postpone it instead of switching.
        object : Runnable {
            override fun run() {
                if (getMCurrentState() == 1 || getMCurrentState() == 5) {
                    postDelayed(
                        this,
                        FPS_REFRESH_TIMEOUT
                    )
                    return
                }
                // Records the outgoing core's last fps so setPlayCore can compare it later.
                mPlayCoreFpsInfo[playerCore] = mFps
                //5秒未刷新
                Log.e(TAG, "视频超过5S未刷新，重置内核,上个刷新率为：${mFps}")
                val playCore =
                    changePlayCore()
                if (playCore) {
                    this@BaseMediaCheckControl.changePlayCoreToReplay()
                }
            }

        }
    }


    private var mFrameCount = 0

    private var mLastTimestamp = 0L

    private var mLowFpsCount = 0


    /**
     * The first call only stores the timestamp, since mLastTimestamp is 0; after that, a sample is
     * taken on every 15th frame. Example: 15 frames over 600 ms gives 1000*15/600 = 25 fps.
     */
    private fun statisticalFrameRate() {
        if (mFrameCount % DEFAULT_FRAME_STATISTICS_PERIOD == 0) {
            val current = System.currentTimeMillis()
            if (mLastTimestamp > 0.toLong()) {
                this.mFps =
                    1000.toFloat() * mFrameCount.toFloat() / (current - mLastTimestamp).toFloat()
                Log.e(TAG, "fps: ${this.mFps}")
                startTimerReadReplay()

                // Only consecutive samples count: one sample at or above 12 fps resets the count,
                // and the fourth low sample in a row (count > 3) triggers a switch.
                if (mFps < 12f) {
                    mLowFpsCount++
                } else {
                    mLowFpsCount = 0
                }
                if (mLowFpsCount > 3) {
                    mLowFpsCount = 0
                    // Cancels the stall timer so that it cannot start a second switch on top of
                    // this one.
                    stopTimerReadReplay()
                    Log.e(TAG, "statisticalFrameRate: 帧率刷新较低")

                    // The switch happens only when mFileInfo?.K() is non-empty; otherwise the low
                    // count has already restarted and the switch is skipped.
                    if (!mFileInfo?.K().isNullOrEmpty()) {
                        mPlayCoreFpsInfo[playerCore] = mFps
                        changePlayer(true)
                    }else{
                        Log.i(TAG, "changePlayCore: 播放在线文件，停止检查")
                    }
                }
            }

            // Reset at every sample point so the next sample counts a fresh 15 frames against this
            // timestamp.
            this.mFrameCount = 0
            this.mLastTimestamp = current
        }
        ++this.mFrameCount
    }

    /**
     * Posts the work so it runs after the current callback returns. needDel true goes through
     * changePlayCore(false), which can refuse and leave playback alone; needDel false replays on
     * the unchanged core.
     */
    private fun changePlayer(needDel: Boolean = false) {
        stopCheckFpsState()
        post {
            Log.d(TAG, "changePlayer: 重置播放器内核")
            if (needDel) {
                var playCore =
                    changePlayCore(false)
                if (playCore) {
                    this@BaseMediaCheckControl.changePlayCoreToReplay()
                }
            } else {
                this@BaseMediaCheckControl.changePlayCoreToReplay()
            }
        }
    }

    /**
     * Callers replay only on true. It returns false without touching the core when switching is
     * disabled, or when needDel is false and mFileInfo?.K() is null or empty.
     */
    open fun changePlayCore(needDel: Boolean = false): Boolean {
        if (mDisableChangeCore) {
            Log.e(
                TAG,
                "changePlayCore: 禁用内核切换模式，已是最佳内核状态,当前内核：$playerCore"
            )
            return false
        }
        if (!needDel) {
            if (mFileInfo?.K().isNullOrEmpty()) {
                Log.i(TAG, "changePlayCore: 播放在线文件，停止检查")
                return false
            }
        }
        setPlayCore()
        return true
    }

    /**
     * Example: the map holds {2:10, 3:18, 4:14, 5:9} and the current core is 5; stepping gives 5
     * again, which is in the map, so core 3 is chosen and switching is disabled.
     */
    private fun setPlayCore() {
        //切换内核
        playerCore =
            when (playerCore) {
                PLAYER_CORE_NATIVE -> {
                    PLAYER_CORE_EXO
                }
                PLAYER_CORE_EXO -> {
                    PLAYER_CORE_IJK
                }
                PLAYER_CORE_IJK -> {
                    PLAYER_CORE_IJK_LOW
                }
                else -> {
                    PLAYER_CORE_IJK_VERY_LOW
                }
            }

        //检查当前已是最佳内核，禁用切换
        if (mPlayCoreFpsInfo.containsKey(playerCore)) {
            val maxFps = mPlayCoreFpsInfo.maxByOrNull { it.value }
            val maxPlayerCore = maxFps?.key
            val maxFpsValue = maxFps?.value
            Log.e(
                TAG,
                "changePlayCore: 最佳内核[$maxPlayerCore],预计能到达：${maxFpsValue}fps"
            )
            //禁用内核切换
            mDisableChangeCore = true
            playerCore = maxPlayerCore ?: playerCore
        }
    }

    /**
     * Removes any pending copy first so that only one watchdog is ever queued.
     */
    private fun startCheckFpsState() {
        stopCheckFpsState()
        postDelayed(mCheckFpsStateTask, PLAY_FAIL_TIMEOUT)
    }

    private fun stopCheckFpsState() {
        //检查一帧还未刷新(停止fps检查)
        removeCallbacks(mCheckFpsStateTask)
    }


    /**
     * Clears timers, counters, the error flag and the retry count, and re-enables switching; the
     * per-core fps map is kept.
     */
    fun resetCheckState() {
        //检查一帧还未刷新(停止fps检查)
        stopCheckFpsState()
        stopTimerReadReplay()
        mLowFpsCount = 0
        mFrameCount = 0
        mLastTimestamp = 0
        mPlayIsError = false
        mRetryCount = 0
        mDisableChangeCore = false
        this.mFps = 0f
    }

    /**
    * 启动定时器，检查帧率刷新
    **/
    private fun startTimerReadReplay() {
        // Removing first means each sample moves the deadline rather than queuing a second timer.
        stopTimerReadReplay()
        if (mDisableChangeCore) {
            Log.e(
                TAG,
                "startTimerReadReplay: 禁用内核切换模式，已是最佳内核状态,当前内核：$playerCore"
            )
            return
        }
        if (!mFileInfo?.K().isNullOrEmpty()) {
            postDelayed(mReadReplayTask, FPS_REFRESH_TIMEOUT)
        }else{
            Log.i(TAG, "startTimerReadReplay: 播放在线文件，停止检查")
        }
    }

    private fun stopTimerReadReplay() {
        //检查一帧还未刷新(停止fps检查)
        removeCallbacks(mReadReplayTask)
    }

    /**
     * Saves the current position, or 0 without a video manager, before stopping, because
     * stopPlay(false) ends the session. Building the new core is left to a later handler message.
     */
    private fun changePlayCoreToReplay() {
        setMCurrentPlayPosition(getVideoManager()?.getCurrentPosition() ?: 0)
        val playPosition = getMCurrentPlayPosition()
        stopPlay(false)
        //下one帧会初始化播放器内核
        val msg = Message()
        val bundle = Bundle()
        bundle.putLong(CURRENT_PLAY_POSITION, playPosition)
        msg.data = bundle
        internalHandler.sendMessage(msg)
    }


    /**
     * Created on first use under the MediaControlView class lock, then reused.
     */
    private val internalHandler: Handler
        get() {
            synchronized(MediaControlView::class.java) {
                return mInternalHandler ?: Internal.InternalHandler(this).also { mInternalHandler = it }
            }
        }

    object Internal {
        /**
         * Holds the view weakly so that a queued message does not keep it alive; if the view is
         * gone, the message is dropped.
         */
        class InternalHandler(vrVideoView: BaseMediaCheckControl) :
            Handler(Looper.getMainLooper()) {
            private val mReference: WeakReference<BaseMediaCheckControl> = WeakReference(vrVideoView)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val vrMediaController = this.mReference.get() ?: return
                vrMediaController.initPlayerManager(msg.data.getLong(CURRENT_PLAY_POSITION))
            }
        }
    }


    /**
     * The two reduced IJK modes pass option lists that differ only in their framedrop and
     * skip_loop_filter values. A seek is set only for a position above 0, and startPrepare then
     * clears the per-attempt state.
     */
    private fun initPlayerManager(playPosition: Long) {
        Log.d(TAG, "initPlayerManager 重置播放器内核: $playerCore")
        val optList = mutableListOf<VideoOptionModel>()
        when (playerCore) {
            PLAYER_CORE_NATIVE -> {
                MediaManager.initSystemPlayer()
            }
            PLAYER_CORE_EXO -> {
                MediaManager.initExoPlayer()
            }
            PLAYER_CORE_IJK -> {
                MediaManager.initIjkManager()
            }
            PLAYER_CORE_IJK_LOW -> {
                optList.add(VideoOptionModel(4, "framedrop", 0x10))
                optList.add(VideoOptionModel(2, "skip_loop_filter", 3))
                optList.add(VideoOptionModel(2, "skip_frame", 2))
                MediaManager.initIjkManager(optList)
            }
            PLAYER_CORE_IJK_VERY_LOW -> {
                optList.add(VideoOptionModel(4, "framedrop", 0x5))
                optList.add(VideoOptionModel(2, "skip_loop_filter", 0x30))
                optList.add(VideoOptionModel(2, "skip_frame", 2))
                MediaManager.initIjkManager(optList)
            }
        }

        if (playPosition > 0L) {
            this.setSeekOnStart(playPosition)
        }
        this.startPrepare()
    }


    override fun onCompletion() {
        super.onCompletion()
        completionCheck()
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        Log.d(TAG, "onAutoCompletion: ")
        completionCheck()
    }

    /**
     * A completion that follows a flagged error switches core; both timers are stopped either way.
     */
    private fun completionCheck() {
        if (mPlayIsError) {
            changePlayer(true)
        }
        stopCheckFpsState()
        stopTimerReadReplay()
    }

    /**
     * Every call counts toward the retry limit. The two listed what/extra pairs call setPlayCore
     * directly, bypassing changePlayCore's disabled and K() checks; any other error only sets
     * mPlayIsError for completionCheck.
     */
    override fun onError(what: Int, extra: Int) {
        Log.e(TAG, "onError: $what,$extra")
        stopCheckFpsState()
        mRetryCount++
        if (mRetryCount == MAX_RETRY_COUNT) {
            this.setStateAndUi(7)
            return
        }
        if (what == 4001 && extra == 1) {
            setPlayCore()
            this.changePlayCoreToReplay()
            return
        }
        if (what == 2002 && extra == 1) {
            setPlayCore()
            this.changePlayCoreToReplay()
            return
        }
        mPlayIsError = true
    }


    /**
     * Attaching a surface arms the no-frame watchdog; a null surface cancels it.
     */
    override fun setDisplay(surface: Surface?) {
        if (surface == null) {
            stopCheckFpsState()
        } else {
            startCheckFpsState()
        }
    }

    /**
     * Clears the previous attempt's fps, low count and timers so that they cannot trigger a switch
     * on the new core.
     */
    override fun startPrepare() {
        mPlayIsError = false
        mLowFpsCount = 0
        this.mFps = 0f
        stopTimerReadReplay()
        stopCheckFpsState()
        super.startPrepare()
    }


    /**
     * Nothing here re-arms the watchdog, so after the first frame only the stall timer and the
     * low-fps check keep watching.
     */
    override fun onFrameAvailable() {
        //数据刷新
        stopCheckFpsState()

        statisticalFrameRate()
    }

    /**
     * Only the watchdog is cancelled here; a pending stall timer stays queued.
     */
    override fun releaseSurface(surface: Surface?) {
        //数据停止刷新
        stopCheckFpsState()
    }


}
