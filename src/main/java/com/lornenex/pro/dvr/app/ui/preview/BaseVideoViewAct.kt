/*
 * A base player screen that reads a file and its folder from the launching intent and drives a
 * StandardVideoView supplied by the subclass. It hands loading, playback state and downloads to a
 * VideoPresenter. Lifecycle callbacks go to the presenter first and the player second. The
 * presenter calls back through the VideoView methods here to set up the player, start playback or
 * swap files. The callbacks and the download dialog share currentFile and currentFolder, and
 * onCreate must set both or it finishes the activity.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.content.res.Configuration
import android.os.Bundle
import androidx.core.content.IntentCompat
import c3.VideoPresenter
import c3.VideoView
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.app.lib.parse.control.entity.DrivingInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseBindingActivity
import com.lornenex.pro.dvr.app.databinding.ActVideoViewBinding
import com.lornenex.pro.dvr.app.ui.dialog.FileDownloadDialogFrag
import com.lornenex.pro.dvr.app.ui.file.FileListFrag
import com.lornenex.pro.dvr.app.widget.video.StandardVideoView
import com.lordenor.lib.widget.AppToolbar

abstract class BaseVideoViewAct : BaseBindingActivity<VideoView, VideoPresenter, ActVideoViewBinding>(), VideoView {
    abstract fun getVideoView(): StandardVideoView

    /** The binding and the player under the names VideoViewAct reads. */
    val viewBinding: ActVideoViewBinding get() = binding
    /**
     * JvmName renames the getter because its default JVM name, getVideoView, would clash with the
     * abstract method of the same name.
     */
    val videoView: StandardVideoView @JvmName("requireVideoView") get() = getVideoView()
    var currentFolder: FolderInfo? = null
    var currentFile: FileInfo? = null
    /**
     * This list grows with each selected file that has a localPath; entries are never removed, and
     * the same file can be added again.
     */
    private val playedFiles = ArrayList<FileInfo>()

    companion object {
        const val TAG = "BaseVideoViewAct"
    }

    override fun getLayoutId() = R.id.status_bar

    override fun createPresenter() = VideoPresenter(this)

    override fun createBinding() = ActVideoViewBinding.inflate(layoutInflater)

    override fun getToolbar(): AppToolbar? = null

    override fun onDrivingInfoReceived(drivingInfo: DrivingInfo) {
        getVideoView().setDrivingInfo(drivingInfo)
    }

    override fun hideLoading(loadingType: Int, delayed: Boolean) {
        when(loadingType) {
            // Type 0 is closed through sendLoadingComplete; every other type goes to the base
            // class.
            0 -> sendLoadingComplete(delayed)
            else -> super.hideLoading(loadingType, delayed)
        }
    }

    override fun onFileListChanged(fileList: List<FileInfo>, totalFiles: Int) {
    }

    override fun onBackPressedSupport() {
        // If the player reports that it left full-window mode, the press is consumed and the
        // activity stays open.
        if (getVideoView().backFromWindowFull()) return
        super.onBackPressedSupport()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            presenter.onPortrait(currentFile!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentFile = IntentCompat.getParcelableExtra(intent, "file_info", FileInfo::class.java)
        currentFolder = IntentCompat.getParcelableExtra(intent, "folder_info", FolderInfo::class.java)
        // Both extras are required; returning right after finish keeps the steps below from
        // running with null values.
        if (currentFile == null || currentFolder == null) {
            finish()
            return
        }
        // Without a thumbnail, the presenter fetches the file info first; otherwise the player is
        // set up at once and the presenter prepares the video.
        if (currentFile?.thumbnailPath.isNullOrEmpty()) {
            presenter.fetchFileInfo(currentFile!!, getVideoView().screenIsLandscape)
        } else {
            getVideoView().setup(currentFile!!)
            presenter.prepareVideo(currentFile!!, getVideoView().screenIsLandscape)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.release()
        getVideoView().stopPlay()
        getVideoView().onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
        getVideoView().onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
        getVideoView().onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onPlayFile(fileInfo: FileInfo) {
        getVideoView().startPlay()
    }

    override fun onFileChanged(fileInfo: FileInfo) {
        // Unlike onFileSelected, this only updates currentFile and the player, without asking the
        // presenter to prepare the video.
        currentFile = fileInfo
        getVideoView().setup(fileInfo)
    }

    override fun onFileSelected(fileInfo: FileInfo, position: Int) {
        if (fileInfo.localPath != null) {
            // The whole accumulated list is sent each time, so listeners see every locally stored
            // file chosen in this screen so far.
            playedFiles.add(fileInfo)
            FileListFrag.fileChangeNotifier().notifyFilesChanged(playedFiles)
        }
        currentFile = fileInfo
        getVideoView().setup(fileInfo)
        presenter.prepareVideo(fileInfo, getVideoView().screenIsLandscape)
    }

    override fun showLoading(loadingType: Int, delayed: Boolean, timeout: Int) {
        when(loadingType) {
            // Type 63 shows the player's own spinner instead of the base loading UI.
            63 -> getVideoView().showLoading()
            else -> super.showLoading(loadingType, delayed, timeout)
        }
    }

    override fun onDownloadRequested() {
        // Every dialog choice downloads the same folder and file. Both are read when a choice is
        // made, not when the dialog opens. A whole download (the first) is shared too.
        executeWithLoadingCallback {
            FileDownloadDialogFrag.newInstance(1).apply {
                setDownloadCallbacks({
                    this@BaseVideoViewAct.presenter.downloadFile(currentFolder!!, currentFile!!, share = true)
                }, {
                    this@BaseVideoViewAct.presenter.downloadFile(currentFolder!!, currentFile!!)
                }, {
                    this@BaseVideoViewAct.presenter.downloadFile(currentFolder!!, currentFile!!)
                })
            }.show(supportFragmentManager, FileDownloadDialogFrag::class.java.name)
        }
    }
}
