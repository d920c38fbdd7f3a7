/*
 * Drives the UI for each player state: every changeUiTo* override reacts to a state change from
 * MediaControlView by toggling the loading view, thumbnail and control bars on
 * mMediaViewContainer, then refreshes the play button from mCurrentState. Every container call
 * uses ?., so with no container the view changes are skipped without failing. The lifecycle hooks
 * forward to the base class's pause and resume.
 */
package com.lornenex.pro.dvr.app.widget.video

import resources.AppResources
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lornenex.app.lib.player.PlayerResources

open class StandardVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : MediaControlView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Picks the play button drawable from mCurrentState: 2 gives the pause icon, 7 the error
     * selector, and any other value the play icon.
     */
    private fun updateStartImage() {
        when (mCurrentState) {
            2 -> mMediaViewContainer?.setPlayStateImg(PlayerResources.PlayerDrawables.ic_small_pause)
            7 -> mMediaViewContainer?.setPlayStateImg(AppResources.VideoDrawables.video_click_error_selector)
            else -> mMediaViewContainer?.setPlayStateImg(PlayerResources.PlayerDrawables.ic_small_play)
        }
    }

    open fun onPause() {
        onVideoPause()
    }

    open fun onResume() {
        onVideoResume()
    }

    open fun onDestroy() {}

    override fun changeUiToCompleteShow() {
        loadThumbnail()
        updateStartImage()
        val bottomContainerView = mMediaViewContainer?.bottomContainerView
        // On completion the controls come back only when the bottom bar is hidden and the screen
        // is landscape; in portrait, or when the bar already shows, nothing changes.
        if (bottomContainerView != null && bottomContainerView.visibility != View.VISIBLE) {
            if (screenIsLandscape) {
                mMediaViewContainer?.showTopControlView()
                mMediaViewContainer?.showBottomControlView()
            }
        }
    }

    override fun changeUiToError() {
        updateStartImage()
        loadThumbnail()
        mMediaViewContainer?.hideLoading()
    }

    override fun changeUiToNormal() {
        mMediaViewContainer?.showThumbnail()
        updateStartImage()
    }

    override fun changeUiToPauseShow() {
        mMediaViewContainer?.hideLoading()
        updateStartImage()
    }

    override fun changeUiToPlayingBufferingShow() {
        mMediaViewContainer?.showLoading()
    }

    override fun changeUiToPlayingShow() {
        mMediaViewContainer?.hideThumbnail()
        mMediaViewContainer?.hideLoading()
        mImageLoadManager?.hidePauseCover()
        updateStartImage()
    }

    override fun changeUiToPreparingShow() {
        mMediaViewContainer?.showLoading()
    }

    override fun hideAllWidget() {
        mMediaViewContainer?.hideTopControlView()
        mMediaViewContainer?.hideBottomControlView()
    }

    override fun onClickUiToggle() {
        val bottomContainerView = mMediaViewContainer?.bottomContainerView
        // The bottom bar's visibility alone decides the toggle, and the top bar follows it in both
        // directions.
        if (mMediaViewContainer != null && bottomContainerView != null && bottomContainerView.visibility == View.VISIBLE) {
            mMediaViewContainer?.hideTopControlView()
            mMediaViewContainer?.hideBottomControlView()
        } else {
            mMediaViewContainer?.showTopControlView()
            mMediaViewContainer?.showBottomControlView()
        }
        // This runs after both branches, so every tap restarts the auto-hide countdown.
        startDismissControlViewTimer()
    }
}
