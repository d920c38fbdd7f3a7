/*
 * Extends the standard GSY video player with its own layout, in which a small state icon starts or
 * pauses playback and shows the current play state. The bottom control container is made visible
 * once initialization finishes.
 */
package com.lornenex.app.lib.player.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import u2.R

class VideoWatermarkView : StandardGSYVideoPlayer {

    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)

    private lateinit var ivSmallState: ImageView

    override fun getLayoutId(): Int {
        return R.layout.layout_video_watermark_view
    }

    override fun init(context: Context?) {
        super.init(context)

        // This lookup must run in init before updateStartImage touches the lateinit field, or that
        // call would throw.
        ivSmallState = findViewById(R.id.iv_small_state)
        ivSmallState.setOnClickListener {
            clickStartIcon()
        }
        // This runs after super.init so the base player's own visibility setting for the bottom
        // bar is overridden.
        mBottomContainer.visibility = View.VISIBLE
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Any state other than CURRENT_STATE_PLAYING shows the play icon, so paused, buffering and
     * error states all offer play.
     */
    override fun updateStartImage() {
        //更新吧播放状态
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            ivSmallState.setImageResource(R.drawable.ic_small_pause)
        } else {
            ivSmallState.setImageResource(R.drawable.ic_small_play)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
