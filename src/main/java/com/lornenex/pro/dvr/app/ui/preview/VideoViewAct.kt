/*
 * Shows one file in the StandardVideoView returned by getVideoView and turns that view's back
 * clicks, menu items and progress updates into presenter calls or navigation. Saving and
 * downloading go through the presenter, which reports back through onFileDownloaded. Cropping
 * opens VideoEditAct, and when that screen returns, the presenter is asked to refresh the current
 * file.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FileShareUtils
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.widget.video.StandardVideoView
import com.lornenex.pro.dvr.app.widget.video.listener.OnMenuClickListener
import com.lornenex.pro.dvr.app.widget.video.listener.VideoProgressListener
import com.lordenor.lib.utils.ToastUtils

import common.R as CommonR

class VideoViewAct : BaseVideoViewAct(), View.OnClickListener,
    VideoProgressListener, OnMenuClickListener {

    override fun getVideoView(): StandardVideoView {
        return viewBinding.videoView
    }

    companion object {
        const val TAG5 = "VideoViewAct"
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.back) {
            // A false result from backFromWindowFull means there was no full-window mode to leave,
            // so back closes the activity.
            if (!videoView.backFromWindowFull()) {
                finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.videoView.setClickListener(this)
        viewBinding.videoView.setVideoProgressListener(this)
        viewBinding.videoView.setMenuClickListener(this)
    }

    override fun onMenuClick(id: Int) {
        if (id == R.id.menu_save) {
            videoView.stopPlay()
            presenter.saveFile(currentFile!!)
        } else if (id == R.id.menu_crop) {
            // The duration is read from the view once and then kept in videoDuration.
            if (videoDuration == 0L) {
                videoDuration = videoView.duration
            }
            // Integer division means 15999 ms counts as 15 s and is refused, while 16000 ms is
            // allowed.
            if ((videoDuration / 1000) > 15) {
                videoView.stopPlay()
                val intent = Intent(this, VideoEditAct::class.java)
                intent.putExtra("file_info", currentFile)
                resultLauncher.launch(intent)
            } else {
                videoView.onPause()
                ToastUtils.show(resources.getString(CommonR.string.video_time_less_15s))
            }

        } else if (id == R.id.menu_share) {
            // Without a local copy the presenter downloads the file first and sharing happens in
            // onFileDownloaded; otherwise the local file is shared directly.
            if (currentFile?.localPath.isNullOrEmpty()) {
                videoView.stopPlay()
                presenter.downloadAndShare(currentFile!!)
            } else {
                if (currentFile != null) {
                    FileShareUtils.share(
                        currentFile!!,
                        this,
                        CommonR.string.alert_share
                    )
                }
            }
        }
    }

    override fun onFileDownloaded(fileInfo: FileInfo) = FileShareUtils.share(fileInfo, this, CommonR.string.alert_share)

    private var videoDuration = 0L
    /**
     * Registered as a property initializer, before the activity starts, as the Activity Result API
     * requires; the callback refreshes the file whatever result code the editor returns.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        presenter.refreshFile(currentFile!!, videoView.screenIsLandscape)
    }


    override fun onProgress(progress: Long, secProgress: Long, currentPosition: Long, duration: Long) {
        // Progress goes to the presenter in whole seconds, and only in portrait.
        if (!videoView.screenIsLandscape) {
            presenter.updatePlayProgress((currentPosition / 1000).toInt())
        }
    }


}
