/*
 * Plays one device media file, either a local copy or a remote file, in a GSY video player, and
 * offers share, trim, save, lock and download actions from the toolbar. onCreate reads the file
 * and the remote flag from the host activity's intent, initToolbar binds the views and picks a
 * menu, and onLazyInitView asks the presenter to load the media. The UcamPlayerView callbacks then
 * drive playback, menu changes and downloads. setupVideoPlayer rebuilds the player options from
 * deviceFile before each startPlayLogic. The playback position, duration and a trim-return flag
 * are kept in fields, so the player can be rebuilt at the last position after trimming or a
 * reload, and so temp files can be cleared on destroy.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.player.view.YQVideoPlayer
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lornenex.pro.dvr.app.ui.media.MediaDownloadDialogFrag
import com.lordenor.lib.utils.BaseUtils
import dialog.CommonDialog
import util.ShareHelper
import presenter.UcamPlayerPresenter
import presenter.UcamPlayerView
import analytics.AnalyticsTracker
import com.gyf.immersionbar.ImmersionBar
import java.io.File
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import logging.LogManager
import com.lordenor.lib.utils.ToastUtils

class UcamPlayerFrag :
    BaseMVPFragment<UcamPlayerView, UcamPlayerPresenter>(),
    UcamPlayerView,
    GSYVideoProgressListener,
    MediaDownloadDialogFrag.DownloadCancelListener,
    MediaDownloadDialogFrag.DownloadCompleteListener,
    MediaDownloadDialogFrag.DownloadFailListener {
    private lateinit var statusBar: View
    /**
     * The file being played. It is read from the intent in onCreate and replaced by playFile and
     * onFileInfoLoaded. Most methods dereference it with !!, so it must be set before the view is
     * initialised.
     */
    var deviceFile: DeviceFileInfo? = null
    /**
     * Read from the intent in onCreate. It selects the status bar colour, the menu set,
     * observation, share behaviour, progress reporting and whether the 4K dialog appears.
     */
    var isRemote: Boolean = false

    private lateinit var flMapContent: FrameLayout

    private lateinit var videoView: YQVideoPlayer
    private lateinit var orientationUtils: OrientationUtils
    /**
     * Set just before the trimmer is launched. onResume consumes it to rebuild the player at
     * seekPosition instead of simply resuming.
     */
    private var returningFromTrim = false
    /**
     * Updated on every progress tick. It is the start position whenever the player is rebuilt.
     */
    private var seekPosition: Long = 0
    /**
     * Counts play errors across player rebuilds. It resets to 0 on the fifth error and in
     * onDestroy.
     */
    private var retryCount: Int = 0
    /**
     * Becomes true once the user ignores the 4K dialog or cancels a download, so onMapToggled does
     * not offer the dialog again.
     */
    private var dialogShown: Boolean = false
    /**
     * When true, playFile shares a file that has a local path instead of playing it. The 4K
     * dialog's download button clears it, and playFile restores it to true after using it once.
     */
    private var autoStart = true

    /**
     * Lazy, so requireContext runs only after the fragment is attached. It holds the chosen player
     * kernel under "pref.player".
     */
    private val playerPrefs by lazy { AnalyticsTracker(requireContext(), "player") }

    companion object {
        const val TAG = "UcamPlayerFrag"
        const val MEDIA_INFO_KEY = "media_info"
        const val REMOTE_INFO_KEY = "remote_info"
    }

    /**
     * Delegates to the presenter, so the presenter must already exist when the tag is read.
     */
    override val fragmentTag: String?
        get() = presenter.getPageTag()

    override fun getLayoutId(): Int {
        return R.layout.frag_ucam_media_player
    }

    /**
     * Remote playback always observes; local playback keeps the base class choice.
     */
    override fun isObserveEnabled(): Boolean {
        return if (isRemote) {
            true
        } else {
            super.isObserveEnabled()
        }
    }

    override fun initToolbar() {
        statusBar = findViewById<View>(R.id.status_bar).apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    _mActivity,
                    if (isRemote) R.color.black else R.color.colorPrimary
                )
            )
        }
        ImmersionBar.with(this).statusBarView(R.id.status_bar).init()
        toolbar = findViewById(R.id.toolbar)
        flMapContent = findViewById(R.id.fl_map_content)
        videoView = findViewById(R.id.video_view)
        orientationUtils = OrientationUtils(_mActivity, videoView)
        toolbar!!.menu.clear()
        // The title is replaced with the file name only when the host package name matches this
        // exact value; other builds keep the default title.
        if (requireActivity().packageName == "com.lornenex.app.dvr.third.audi") {
            toolbar?.toolbarTitle?.text = deviceFile?.name
        }
        // Remote files get share only. Internal local files get share, crop and save. Other local
        // files get share and crop.
        if (isRemote) {
            toolbar!!.inflateMenu(R.menu.menu_share)
        } else {
            if (deviceFile!!.isInternal) {
                toolbar!!.inflateMenu(R.menu.menu_share_crop_save)
            } else {
                toolbar!!.inflateMenu(R.menu.menu_share_crop)
            }
        }
        toolbar?.setOnMenuItemClickListener { onMenuItemClick(it) }
        toolbar?.setNavigationOnClickListener { onNavigationClick(it) }
        presenter.setMarkerIcon(R.drawable.map_move)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // deviceFile must be non-null here because loading starts from the lazy init.
        presenter.loadMedia(deviceFile!!, isRemote)
    }

    override fun playFile(fileInfo: DeviceFileInfo) {
        // An empty localPath means no local copy, so setupVideoPlayer will stream from
        // absolutePath. A player that is already active is only resumed instead of rebuilt.
        if (fileInfo.localPath.isNullOrEmpty()) {
            if (videoView.isInPlayingState) {
                videoView.onVideoResume()
            } else {
                setupVideoPlayer()
                videoView.startPlayLogic()
            }
        } else {
            // A local copy now exists: result code 2 is set, every other player is released and
            // the new file info replaces the old before the player is rebuilt.
            _mActivity.setResult(2)
            GSYVideoManager.releaseAllVideos()
            deviceFile = fileInfo
            setupVideoPlayer()
            // With autoStart still true the file is handed to the share sheet without starting
            // playback. With autoStart false, playback starts once and the flag returns to true.
            if (autoStart) {
                deviceFile?.let {
                    ShareHelper.share(it, requireActivity())
                }
            } else {
                autoStart = true
                videoView.startPlayLogic()
            }
        }
    }

    override fun handleStatus(commonInfo: CommonInfo) {
        // Only command "3020" with status "11" or "1" acts. It brings LivePreviewAct forward,
        // reusing an existing instance through CLEAR_TOP and SINGLE_TOP, and closes this screen.
        if (commonInfo.cmd == "3020") {
            val type = commonInfo.status
            if (type == "11" || type == "1") {
                val intent = Intent(requireActivity(), LivePreviewAct::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                startActivity(intent)
                _mActivity.finish()
            }
        }
    }

    /**
     * Resets the menu to share and crop, returns the updated file under "file_status" with result
     * code 4, and rebuilds the player so playback continues from seekPosition.
     */
    override fun onFileInfoLoaded(fileInfo: DeviceFileInfo) {
        toolbar!!.menu.clear()
        toolbar!!.inflateMenu(R.menu.menu_share_crop)
        deviceFile = fileInfo
        val data = Intent()
        data.putExtra("file_status", deviceFile)
        _mActivity.setResult(4, data)
        GSYVideoManager.releaseAllVideos()
        // Must come before setupVideoPlayer and startPlayLogic so the new player begins at the
        // saved position.
        videoView.setSeekOnStart(seekPosition)
        setupVideoPlayer()
        videoView.startPlayLogic()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For local files, an OK result on request code 1 is passed on as the host activity's own
        // result.
        if (!isRemote && requestCode == 1 && resultCode == Activity.RESULT_OK) {
            _mActivity.setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Stops the download service with an implicit intent limited to this app's package, then asks
     * the presenter to check the downloaded file.
     */
    override fun onComplete() {
        val intent = Intent()
        intent.action = "android.intent.action.download.service"
        intent.setPackage(_mActivity.packageName)
        _mActivity.stopService(intent)
        presenter.checkDownloadedFile(deviceFile!!)
    }

    /**
     * Handled exactly like onComplete: the service is stopped and the presenter checks the file
     * either way.
     */
    override fun onFail() {
        val intent = Intent()
        intent.action = "android.intent.action.download.service"
        intent.setPackage(_mActivity.packageName)
        _mActivity.stopService(intent)
        presenter.checkDownloadedFile(deviceFile!!)
    }

    /**
     * Registered in a property initialiser so registration happens before the fragment is created,
     * as the Activity Result API requires. Result code 18 from the trimmer is copied to the host
     * activity.
     */
    private val trimLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 18) {
                _mActivity.setResult(18)
            }
        }

    override fun onBackPressedSupport(): Boolean {
        //先返回正常状态
        orientationUtils.backToProtVideo()
        // backFromWindowFull returns true when it leaves a full-screen window, which consumes the
        // back press; otherwise default back handling runs.
        return GSYVideoManager.backFromWindowFull(_mActivity) || super.onBackPressedSupport()
    }

    override fun createPresenter(): UcamPlayerPresenter {
        return UcamPlayerPresenter(_mActivity)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards the new configuration together with the shared orientationUtils, so the player
        // and orientation state stay in step.
        videoView.onConfigurationChanged(_mActivity, newConfig, orientationUtils, true, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceFile = _mActivity.intent.getParcelableExtra(MEDIA_INFO_KEY)
        isRemote = _mActivity.intent.getBooleanExtra(REMOTE_INFO_KEY, isRemote)
        // Without a file there is nothing to play, so the host activity is finished.
        if (deviceFile == null) {
            _mActivity.finish()
        }
        // A typed reference is kept only when the host is UcamPlayerAct. Otherwise it stays null
        // and onProgress skips sending events.
        _mActivity.let {
            if (it is UcamPlayerAct) {
                ucamActivity = it
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        // On Q and above, clearTempFilesIfNeeded runs and checks duration. Below Q, only duration
        // is reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            clearTempFilesIfNeeded()
        } else {
            duration = 0
        }
        presenter.onDestroy()
        retryCount = 0
    }

    /**
     * The lock and unlock items both call the same toggle. onLockResult works out the direction
     * from isLocked. Every click is reported as consumed.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_crop -> {
                trimVideo()
            }

            R.id.menu_share -> {
                shareVideo()
            }

            R.id.menu_save -> {
                saveVideo()
            }

            R.id.menu_lock -> {
                presenter.toggleLock(deviceFile!!)
            }

            R.id.menu_unlock -> {
                presenter.toggleLock(deviceFile!!)
            }
        }
        return true
    }

    private fun onNavigationClick(view: View) {
        // Toolbar navigation goes through the activity's back handling instead of finishing the
        // activity directly.
        _mActivity.onBackPressedSupport()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        // trimVideo released the player before launching the trimmer, so after returning it must
        // be rebuilt at seekPosition instead of resumed.
        if (returningFromTrim) {
            returningFromTrim = false
            GSYVideoManager.releaseAllVideos()
            videoView.setSeekOnStart(seekPosition)
            setupVideoPlayer()
            videoView.startPlayLogic()
        } else {
            GSYVideoManager.onResume(true)
        }
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onMapToggled(child: FrameLayout, show: Boolean) {
        // A child with no views hides the map container and restores the video to full size.
        // Otherwise the child becomes the only content of flMapContent.
        if (child.childCount == 0) {
            flMapContent.visibility = View.GONE
            val params = videoView.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            videoView.layoutParams = params
        } else {
            if (flMapContent.visibility == View.GONE) {
                flMapContent.visibility = View.VISIBLE
            }
            flMapContent.removeAllViews()
            flMapContent.addView(child)
        }
        // show true offers the 4K dialog once, and only for remote files. show false starts
        // playback directly.
        if (show) {
            if (!dialogShown && isRemote) {
                showDownload4kDialog()
            }
        } else {
            setupVideoPlayer()
            videoView.startPlayLogic()
        }
    }

    override fun refreshMenu() {
        if (deviceFile == null) return
        toolbar!!.menu.clear()
        // isLocked 0 shows the lock menu; any other value shows the unlock menu.
        if (deviceFile!!.isLocked == 0) {
            toolbar!!.inflateMenu(R.menu.menu_more_lock)
        } else {
            toolbar!!.inflateMenu(R.menu.menu_more_unlock)
        }
    }

    override fun onLockResult(success: Boolean) {
        // On success, isLocked flips: 0 becomes 1, anything else becomes 0. The menu is refreshed
        // and the file is returned with result code 4.
        if (success) {
            if (deviceFile!!.isLocked == 0) {
                deviceFile!!.isLocked = 1
                ToastUtils.show(
                    _mActivity,
                    _mActivity.resources.getString(R.string.video_file_locked_succeed)
                )
            } else {
                deviceFile!!.isLocked = 0
                ToastUtils.show(
                    _mActivity,
                    _mActivity.resources.getString(R.string.video_file_unlock_succeed)
                )
            }
            refreshMenu()
            val intent = Intent()
            intent.putExtra("file_status", deviceFile)
            _mActivity.setResult(4, intent)
        } else {
            // On failure isLocked is unchanged, so 0 means a lock attempt failed and other values
            // mean an unlock failed.
            if (deviceFile!!.isLocked == 0) {
                ToastUtils.show(
                    _mActivity,
                    _mActivity.resources.getString(R.string.video_file_locked_failed)
                )
            } else {
                ToastUtils.show(
                    _mActivity,
                    _mActivity.resources.getString(R.string.video_file_unlock_failed)
                )
            }
        }
    }

    override fun onCancel() {
        // Also marks the 4K dialog as shown, so a cancelled download is not offered again.
        dialogShown = true
        val intent = Intent()
        intent.action = "android.intent.action.download.service"
        intent.setPackage(_mActivity.packageName)
        _mActivity.stopService(intent)
        presenter.checkDownloadedFile(deviceFile!!)
    }

    private var ucamActivity: UcamPlayerAct? = null


    private fun trimVideo() {
        // Only files with a localPath can be trimmed.
        if (deviceFile!!.localPath != null) {
            // If onPrepared has not stored a duration yet, it is read from the player.
            if (duration == 0) {
                duration = videoView.duration.toInt()
            }
            // Integer seconds must exceed 15. For example, 15999 ms gives 15 and shows the toast,
            // while 16000 ms gives 16 and opens the trimmer.
            if (duration / 1000 > 15) {
                GSYVideoManager.releaseAllVideos()
                // The player is released and the flag set before launching, so onResume rebuilds
                // playback at seekPosition.
                returningFromTrim = true
                val intent = Intent(requireActivity(), VideoTrimmerAct::class.java).apply {
                    putExtra(MEDIA_INFO_KEY, deviceFile)
                }
                trimLauncher.launch(intent)
            } else {
                ToastUtils.show(
                    _mActivity,
                    _mActivity.resources.getString(R.string.video_time_less_15s)
                )
            }
        }
    }

    private fun saveVideo() {
        // Playback pauses before the presenter saves the file.
        videoView.onVideoPause()
        presenter.saveFile(deviceFile!!)
    }

    private fun shareVideo() {
        if (isRemote) {
            // A remote file without a local copy is downloaded first. Local files and already
            // downloaded remote files go straight to the share sheet.
            if (deviceFile!!.localPath.isNullOrEmpty()) {
                videoView.onVideoPause()
                presenter.downloadFile(deviceFile!!)
            } else {
                ShareHelper.share(deviceFile, requireActivity())
            }
        } else {
            ShareHelper.share(deviceFile, requireActivity())
        }
    }

    private fun setupVideoPlayer() {
        // Does nothing when deviceFile is null. The thumbnail comes from thumbnailPath without a
        // local copy, and from the local file otherwise.
        deviceFile?.let { file ->
            val imageView = ImageView(_mActivity)
            Glide.with(this).load(
                if (file.localPath.isNullOrEmpty()) {
                    file.thumbnailPath
                } else {
                    file.localPath
                }
            ).into(imageView)
            GSYVideoOptionBuilder()
                .setUrl(
                    if (file.localPath.isNullOrEmpty()) {
                        file.absolutePath
                    } else {
                        file.localPath
                    }
                )
                .setShowFullAnimation(false)
                .setCacheWithPlay(file.length <= Int.MAX_VALUE)
                .setNeedShowWifiTip(false)
                .setVideoTitle(file.name)
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setThumbImageView(imageView)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    // Stores the duration in milliseconds, which trimVideo and
                    // clearTempFilesIfNeeded use.
                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                        duration = videoView.duration.toInt()
                    }

                    override fun onPlayError(url: String?, vararg objects: Any?) {
                        super.onPlayError(url, *objects)
                        // Errors one to four each switch the kernel and reload the media. The
                        // fifth reports the source path through LogManager and resets the counter
                        // without reloading.
                        retryCount++
                        if (retryCount == 5) {
                            LogManager.getInstance(BaseUtils.getContext())
                                .report(
                                    "E",
                                    this,
                                    if (file.localPath.isNullOrEmpty()) {
                                        file.absolutePath
                                    } else {
                                        file.localPath
                                    }
                                )
                            retryCount = 0
                        } else {
                            // Switch to the next player kernel and retry
                            when (playerPrefs.get("pref.player", 3) as Int) {
                                1 -> {
                                    playerPrefs.put("pref.player", 3)
                                    PlayerFactory.setPlayManager(SystemPlayerManager::class.java)
                                }

                                2 -> {
                                    playerPrefs.put("pref.player", 1)
                                    PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
                                }

                                else -> {
                                    playerPrefs.put("pref.player", 2)
                                    PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
                                }
                            }
                            // Reloading through the presenter uses the kernel just set in
                            // PlayerFactory.
                            presenter.loadMedia(deviceFile!!, isRemote)
                        }
                    }

                    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                        super.onQuitFullscreen(url, *objects)
                        orientationUtils.backToProtVideo()
                    }
                })
                .setGSYVideoProgressListener(this)
                .build(videoView)
            // The fullscreen click handler is set again on every rebuild.
            videoView.fullscreenButton.setOnClickListener { onFullscreenClick(it) }
        }
    }

    private fun onFullscreenClick(view: View) {
        orientationUtils.resolveByClick()
    }

    /**
     * Duration of the current media in milliseconds; 0 means unknown.
     */
    private var duration = 0

    @RequiresApi(Build.VERSION_CODES.Q)
    fun clearTempFilesIfNeeded() {
        // Only clips of 1 to 30 whole seconds trigger cleanup. For example, 30999 ms gives 30 and
        // is cleared, while 31000 ms gives 31 and is kept. duration is reset first, so a second
        // call starts no second thread.
        if (duration > 0 && duration / 1000 <= 30) {
            duration = 0
            Thread {
                clearTempFiles()
            }.start()
        }
    }

    private fun clearTempFiles() {
        // Deletes only the plain files directly inside the "edit" and "temp" folders under the
        // app's external Movies directory. Subfolders are left alone. Errors are caught per
        // folder, so a failure in one folder does not skip the other.
        arrayOf("edit", "temp").forEach {
            try {
                val file =
                    File(
                        BaseUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                        File.separator + it
                    )
                if (file.exists()) {
                    file.listFiles()?.let { files ->
                        for (f in files) {
                            if (f.isFile) {
                                f.delete()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showDownload4kDialog() {
        // Playback is paused, and the dialog cannot be dismissed without choosing a button.
        if (videoView.isInPlayingState) {
            videoView.onVideoPause()
        }
        CommonDialog(_mActivity).apply {
            setCancelable(false)
            setTitle(R.string.alert)
            setContent(R.string.download_4k_content)
            setConfirmText(R.string.download_4k)
            setCancelText(R.string.download_4k_ignore)
            setOnDialogClickListener(object : CommonDialog.OnDialogClickListener() {
                override fun onPositiveClick(dialog: CommonDialog?) {
                    // Clearing autoStart makes playFile play the downloaded file instead of
                    // sharing it.
                    autoStart = false
                    presenter.downloadFile(deviceFile!!)
                    dialog?.dismiss()
                }

                override fun onNegativeClick(dialog: CommonDialog?) {
                    // Ignoring the offer starts streaming at once and suppresses the dialog from
                    // then on.
                    setupVideoPlayer()
                    videoView.startPlayLogic()
                    dialogShown = true
                    dialog?.dismiss()
                }
            })
        }.show()
    }

    override fun onProgress(
        progress: Long,
        secondaryProgress: Long,
        currentPosition: Long,
        totalDuration: Long
    ) {
        // seekPosition is kept on every tick. For local files, the whole-second position goes to
        // the presenter only when isLand is not 1. Remote playback sends event 1 to the host
        // activity instead.
        seekPosition = currentPosition
        if (orientationUtils.isLand != 1 && !isRemote) {
            presenter.updatePlayPosition((currentPosition / 1000).toInt())
        }
        if (isRemote) {
            ucamActivity?.sendEvent(1)
        }
    }

    override fun showDownloadDialog() {
        // The current player is released before the download dialog opens, with this fragment
        // registered for cancel, complete and fail callbacks.
        videoView.release()
        MediaDownloadDialogFrag.newInstance(2).apply {
            setCancelListener(this@UcamPlayerFrag)
            setCompleteListener(this@UcamPlayerFrag)
            setFailListener(this@UcamPlayerFrag)
        }.show(childFragmentManager, MediaDownloadDialogFrag::class.java.name)
    }
}
