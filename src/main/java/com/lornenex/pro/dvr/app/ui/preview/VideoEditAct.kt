/*
 * Lets the user pick a time range of a video file passed in the intent, loops playback over that
 * range, and asks the presenter to trim it on save. The file arrives as a parcelable extra and
 * feeds both the crop bar and a GSY player built on the Exo2 manager. The crop bar's listener
 * writes startPos and endPos, which the progress listener, the time labels and the save button all
 * read. The presenter answers through the VideoEditView callbacks: loading state toggles a dialog,
 * and a finished trim shows a toast, may be added to the file list, is shared, and marks the
 * result OK.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import cache.VideoCacheFactory

import com.bumptech.glide.Glide
import com.google.android.material.internal.ViewUtils
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FileShareUtils
import com.lornenex.app.lib.media.view.VideoCutViewBar
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseViewBindingActivity as BaseActivity
import com.lornenex.pro.dvr.app.databinding.ActLayoutVideoTrimmerBinding
import com.lornenex.pro.dvr.app.ui.file.FileListFrag
import com.lordenor.lib.utils.ToastUtils
import com.lordenor.lib.widget.AppToolbar

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

import playback.PlaybackManager

import presenter.VideoEditPresenter
import presenter.VideoEditView

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

import util.TimeUtils

import common.R as CommonR

class VideoEditAct : BaseActivity<VideoEditView, VideoEditPresenter, ActLayoutVideoTrimmerBinding>(),
    VideoEditView {

    /**
     * Created once by showLoadingDialog during setupContent; showLoading and hideLoading only show
     * or dismiss it, so before it exists both do nothing.
     */
    private var loadingDialog: AlertDialog? = null
    private var fileInfo: FileInfo? = null

    companion object {
        const val TAG = "VideoEditAct"
    }

    /**
     * Selection start in milliseconds, and also the position that playback restarts from.
     */
    private var startPos = 0L
    /**
     * Treated as the length of the selection rather than an absolute time: the selection ends at
     * startPos + endPos, so the default gives a 30000 ms window, for example 0 to 30000.
     */
    private var endPos = 30 * 1000L


    private val cropListener: VideoCutViewBar.OnVideoCropViewBarListener =
        object : VideoCutViewBar.OnVideoCropViewBarListener {
            override fun onError(message: String) {
            }

            // Playback stays paused while the user drags; it resumes only once a range or progress
            // change is delivered.
            override fun onTouchDown() {
                PlaybackManager.pause()
            }

            override fun onTouchUp() {

            }

            // Stores both bounds, jumps the player to the new start and resumes, so the preview
            // shows the new range at once; end is kept as given and later added to startPos.
            override fun onRangeChange(start: Long, end: Long) {
                startPos = start
                endPos = end
                binding.videoPlayer.seekTo(startPos)
                PlaybackManager.resume(true)
                updateTimeLabels()
            }

            // Moves only the start and keeps endPos, so the whole selection slides: with endPos
            // 30000, a new start of 5000 selects 5000 to 35000.
            override fun onTouchChange(newProgress: Long) {
                startPos = newProgress
                binding.videoPlayer.seekTo(startPos)
                PlaybackManager.resume(true)
                updateTimeLabels()
            }
        }

    @SuppressLint("RestrictedApi")
    private fun initWindowInsets() {

        // Pads the header by the system bar insets plus 15 more at the top, so it sits below the
        // status bar; returning the insets unchanged lets other views still receive them.
        ViewUtils.doOnApplyWindowInsets(binding.flHeader) { view, insets, viewPadding ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            viewPadding.top += statusBarInsets.top
            viewPadding.top += 15
            // In right-to-left layouts the start edge is on the right, so the right inset goes to
            // start and the left inset to end.
            if (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                viewPadding.start += statusBarInsets.right
                viewPadding.end += statusBarInsets.left
            } else {
                viewPadding.start += statusBarInsets.left
                viewPadding.end += statusBarInsets.right
            }
            viewPadding.applyToView(view)
            insets
        }
    }


    private fun initVideoView() {
        binding.videoCropBar.load()
        binding.videoCropBar.setVideoPath(fileInfo!!.filePath)
        binding.videoCropBar.setOnVideoCropViewBarListener(cropListener)
        initVideoPlayer()
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        super.setupContent(savedInstanceState)
        // Releases earlier players, the current play manager and the video cache before switching
        // the manager to Exo2, so the new player is not built while another manager still holds a
        // video.
        PlaybackManager.releaseAll()
        PlayerFactory.getPlayManager().release()
        VideoCacheFactory.getCacheManager().release()
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        // Only builds the dialog; it appears when showLoading is called.
        showLoadingDialog()
        // This app variant hides external sharing
        if (packageName == "com.example.partner.dvr") {
            binding.shareOut.visibility = View.GONE
        }
        if (intent != null) {
            fileInfo = IntentCompat.getParcelableExtra(intent!!, "file_info", FileInfo::class.java)
        } else {
            finish()
        }
        initVideoView()
        binding.btnSave.setOnClickListener {
            PlaybackManager.pause()
            // The trim end passed is startPos + endPos, because endPos holds the selection length.
            presenter.trimVideo(fileInfo!!, startPos, startPos + endPos)
        }

        binding.shareOut.setOnClickListener {
            if (fileInfo != null) {
                FileShareUtils.share(fileInfo!!, this, CommonR.string.alert_share)
            }
        }
        binding.exitButton.setOnClickListener {
            finish()
        }
        initWindowInsets()
    }

    override fun getLoadingView(): View? {
        return binding.llLoading
    }

    override fun onFileShared(fileInfo: FileInfo) {
        // Marks the result OK before opening the share chooser for the trimmed file.
        setResult(RESULT_OK)
        FileShareUtils.share(fileInfo, this, CommonR.string.alert_share)
    }

    override fun createPresenter(): VideoEditPresenter {
        return VideoEditPresenter(this)
    }

    override fun inflateBinding(): ActLayoutVideoTrimmerBinding {
        return ActLayoutVideoTrimmerBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): AppToolbar? {
        return null
    }


    @SuppressLint("SuspiciousIndentation")
    override fun onRouteToLivePreview(succ: Boolean, reload: Boolean) {
        if (succ) {
            val intent = Intent(this, LivePreviewAct::class.java)
            // With CLEAR_TOP and SINGLE_TOP, a LivePreviewAct already in the task is brought
            // forward and the activities above it are removed; finish closes this screen in either
            // case.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    private fun initVideoPlayer() {

        val imageView = ImageView(this)
        // The frame Glide loads from the file serves as the player's thumbnail until playback
        // starts.
        Glide.with(this).load(fileInfo!!.filePath).centerCrop().into(imageView)
        val gsyVideoOption = GSYVideoOptionBuilder()
        // Touch gestures are off in both normal and full screen and looping is on, so seeking
        // comes only from the crop bar and the range loop below.
        gsyVideoOption.setUrl(fileInfo!!.filePath)
            .setThumbImageView(imageView)
            .setIsTouchWiget(false)
            .setIsTouchWigetFull(false)
            .setNeedShowWifiTip(false)
            .setCacheWithPlay(true)
            .setLooping(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {

                override fun onPrepared(url: String?, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    updateTimeLabels()
                }

                override fun onStartPrepared(url: String?, vararg objects: Any) {
                    super.onStartPrepared(url, *objects)
                    // Every preparation starts playback at the selection start instead of at 0.
                    binding.videoPlayer.setSeekOnStart(startPos)
                }

                override fun onClickStartError(url: String?, vararg objects: Any) {
                    super.onClickStartError(url, *objects)
                    Log.e(TAG, "onClickStartError: ")
                }
            })
            .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->

                // Jump back to the start of the selected range once its end is reached
                val endPosition = startPos + endPos
                // With startPos 5000 and endPos 30000, reaching 35000 seeks back to 5000; a range
                // starting at 0 seeks to 1 ms instead.
                if (currentPosition >= endPosition) {
                    if (startPos == 0L) {
                        binding.videoPlayer.seekTo(1)
                    } else {
                        binding.videoPlayer.seekTo(startPos)
                    }
                    PlaybackManager.resume(true)
                }
            }
            .build(binding.videoPlayer)
        binding.videoPlayer.startPlayLogic()
    }


    /**
     * Both labels show whole seconds with milliseconds truncated: startPos 12500 and endPos 30000
     * show 12 and 42.
     */
    private fun updateTimeLabels() {
        binding.duration.text = TimeUtils.getDndiStr(startPos / 1000)
        binding.endTime.text = TimeUtils.getDndiStr((startPos + endPos) / 1000)
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            val dialogView: View = LayoutInflater.from(this).inflate(R.layout.layout_progress_alert_dialog, null, false)
            val tv_dialog_title = dialogView.findViewById<TextView>(R.id.tv_dialog_title)
            val iv_dialog_close= dialogView.findViewById<ImageView>(R.id.iv_dialog_close)
            iv_dialog_close.setOnClickListener {
                loadingDialog?.dismiss()
            }
            tv_dialog_title.text = resources.getString(CommonR.string.show_loading)
            loadingDialog = AlertDialog.Builder(this).create()
            // Not cancelable, so back presses and outside touches leave it open; the close icon is
            // the only way for the user to hide it.
            loadingDialog!!.setCancelable(false)
            loadingDialog!!.setView(dialogView)
            loadingDialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun showLoading(errorCode: Int, bgTransparent: Boolean, loadingTip: Int) {
        loadingDialog?.apply {
            // Checking isShowing keeps repeated loading reports from calling show again on an open
            // dialog.
            if (!this.isShowing) {
                show()
            }
        }
    }

    override fun hideLoading(errorCode: Int, checkResume: Boolean) {
        loadingDialog?.dismiss()
    }

    override fun onSaveSuccess(newFile: FileInfo?) {
        ToastUtils.show(resources.getString(CommonR.string.finish))
        if (newFile != null) {
            // Only files from phone storage are pushed to the file list notifier; files from any
            // other storage type are only shared.
            if (fileInfo?.storageType == "phone") {
                FileListFrag.getFileNotifier().notifyFilesAdded( listOf(newFile))
            }
            onFileShared(newFile)
        }

    }

    override fun onDestroy() {
        // The player view is released before super.onDestroy, and the shared PlaybackManager is
        // cleared afterwards, so no player outlives the screen.
        binding.videoPlayer.release()
        super.onDestroy()
        PlaybackManager.releaseAll()
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses and resumes together with the activity.
        PlaybackManager.pause()
    }

    override fun onResume() {
        super.onResume()
        PlaybackManager.resume()
    }
}
