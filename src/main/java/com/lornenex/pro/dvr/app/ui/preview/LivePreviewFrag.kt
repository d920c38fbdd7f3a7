/*
 * Drives a live camera preview screen: it feeds a stream URL with player options into the live
 * video view, reacts to the view's preparing, prepared, playing, error and timeout callbacks, and
 * enables or disables the picture, record, media and settings buttons around them. Button clicks
 * pass through a time-based debounce in onClick and an RxJava emitter into one dispatcher set up
 * in initToolbar, which forwards them to the presenter or to dialogs. Device status strings update
 * a shared storageState string that gates picture and record requests until a later status or
 * onPause resets it. It also switches between portrait and full-screen landscape layouts, shows an
 * SD card option dialog, and binds a download service that MSG_UNBIND messages on a main-looper
 * handler can unbind.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.lornenex.app.lib.device.aidl.IDownloadService
import com.lornenex.app.lib.device.exception.CmdException
import com.lornenex.app.lib.device.exception.SdCardException
import com.lornenex.app.lib.device.exception.SdCardFullException
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.service.DownloadFileService
import com.lornenex.nativecore.media.live.IYqLiveMediaPlayer
import com.lornenex.nativecore.media.live.view.YQLiveVideoView
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lornenex.pro.dvr.app.ui.device.DeviceSettingAct
import com.lornenex.pro.dvr.app.ui.dialog.AlertDialogFrag
import com.lornenex.pro.dvr.app.ui.media.MediaInfoAct
import com.lordenor.lib.utils.BaseUtils
import io.reactivex.rxjava3.core.Observable
import presenter.LivePreviewPresenter
import presenter.LivePreviewView
import com.lordenor.lib.utils.ToastUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.net.SocketException
import java.net.SocketTimeoutException

/**
 * Implements the presenter's view contract and the player listener interfaces itself, and is also
 * the ObservableOnSubscribe whose subscribe hands out the click emitter, so one instance is both
 * the click source and its consumer.
 */
class LivePreviewFrag : BaseMVPFragment<LivePreviewView, LivePreviewPresenter>(),
    LivePreviewView,
    IYqLiveMediaPlayer.OnPreparingListener,
    IYqLiveMediaPlayer.OnErrorListener,
    IYqLiveMediaPlayer.OnPlayingListener,
    IYqLiveMediaPlayer.OnTimeoutListener,
    View.OnClickListener,
    ObservableOnSubscribe<View> {

    /**
     * Created once and refilled by bindDownloadService; the same Intent object is reused for every
     * bind.
     */
    private val bindIntent: Intent by lazy { Intent() }
    /**
     * Lazily created single instance, so the callback registered in onServiceConnected is the same
     * object unregistered in onServiceDisconnected.
     */
    private val downloadCallback by lazy { DownloadCallback(this) }

    private var btnRemoteMedia: View? = null
    private var btnFullScreen: AppCompatImageButton? = null
    private var btnTakingPicture: View? = null
    private var btnTakingPictureFullScreen: AppCompatImageButton? = null
    var ivRecordState: ImageView? = null

    var liveVideo: YQLiveVideoView? = null
    private var dvrRecToggle: AppCompatImageButton? = null
    private var dvrCameraStatus: TextView? = null

    private var btnDeviceSetting: AppCompatImageButton? = null

    /**
     * Set when status "8" arrives and cleared again by resumePlayback.
     */
    var sensorChanged = false

    /**
     * Last storage status the screen acted on. handleStatus and showError write "-7", "-8", "-9"
     * and "10"; status "9" turns "10" back into "0", and onPause resets any value to "0".
     * isStorageAvailable and the picture and record click branches read it.
     */
    private var storageState = "0"

    private var btnChangeCamera: AppCompatImageButton? = null

    private var llControlVideoFullScreenView: LinearLayout? = null
    private var btnFullChangeCamera: AppCompatImageButton? = null
    private var dvrHalf: AppCompatImageButton? = null

    private var statusBar: View? = null
    private var llControlView: LinearLayout? = null
    private var flControlVideoView: FrameLayout? = null

    /**
     * Called when the Observable built in initToolbar is subscribed; until then clickEmitter is
     * null and onClick drops every click.
     */
    override fun subscribe(emitter: ObservableEmitter<View>) {
        clickEmitter = emitter
    }

    /**
     * info may be null, as showSdCardInfo passes when no choice is needed; the remote flag is
     * always true from this screen.
     */
    override fun showMediaInfo(info: DiskInfo?) {
        startActivity(Intent(_mActivity, MediaInfoAct::class.java).apply {
            putExtra("disk_info", info)
            putExtra("tag_is_remote", true)
        })
    }


    override val fragmentTag: String?
        get() = presenter.statusTag

    override fun getLayoutId(): Int {
        return R.layout.frag_live
    }

    override fun isObserveEnabled(): Boolean {
        return true
    }


    /**
     * Type of the option last checked in the SD card dialog, sent to the presenter when the
     * confirm button is tapped; stays 0 until a check event fires.
     */
    private var selectedOptionType = 0
    private var fragmentHandler: HandlerHolder.FragmentHandler? = null


    /**
     * Maps failure types to UI recovery. Example: an SdCardFullException sets storageState to
     * "-9", after which picture and record taps only show the storage-full message until onPause
     * resets the state; socket failures leave the screen through backHome; anything unmatched goes
     * to the base class.
     */
    override fun showError(type: Int, msg: String?, e: Throwable?) {
        e?.printStackTrace()
        when (e) {
            is SdCardException -> {
                storageState = "-7"
                setControlsEnabled(true)
                setPictureEnabled(true)
                ToastUtils.show(R.string.sd_full)
            }

            is SocketException, is SocketTimeoutException -> backHome()
            is SdCardFullException -> {
                storageState = "-9"
                presenter.resetPlayState()
                setControlsEnabled(true)
                ToastUtils.show(R.string.sd_storage_full)
            }
            is CmdException -> {
                // A command failure makes the player's error button visible; its click goes
                // through the dispatcher to presenter.restartPlay.
                liveVideo?.hideLoading()
                liveVideo?.btnPlayError?.setImageResource(R.drawable.video_click_error_selector)
                liveVideo?.btnPlayError?.visibility = View.VISIBLE
            }
            else -> super.showError(type, msg, e)
        }
    }

    private var radioGroup: RadioGroup? = null
    private var alertSure: TextView? = null

    /**
     * A dialog is shown only when more than one option exists. Example: a list of one option, a
     * null list, or any exception while reading it all open the media screen with null disk info
     * instead.
     */
    override fun showSdCardInfo(info: SdCardInfo?, currentCmd: Int) {
        try {
            val option = info?.list?.option

            if (option != null && option.size > 1) {
                showSdCardDialog(option, currentCmd)
            } else {
                showMediaInfo(null)
            }
        } catch (e: Exception) {
            showMediaInfo(null)
        }
    }

    override fun enablePicture() {
        setPictureEnabled(true)
    }

    /**
     * Same recovery as the SdCardFullException branch of showError, but leaves storageState
     * unchanged.
     */
    override fun onStorageFull() {
        presenter.resetPlayState()
        setControlsEnabled(true)
        ToastUtils.show(R.string.sd_storage_full)
    }

    /**
     * Text set here decides, in setRecordState, whether the status label is shown while recording.
     */
    override fun setCameraStatus(size: String) {
        dvrCameraStatus?.text = size
    }

    override fun enableRecordToggle() {
        dvrRecToggle?.isEnabled = true
    }

    /**
     * presenter.updateEnabled gets the same flag first. The record toggle is not touched here; it
     * is enabled only by enableRecordToggle or handleStatus, and disabled by the record click
     * branch.
     */
    override fun setControlsEnabled(enable: Boolean) {
        presenter.updateEnabled(enable)
        btnFullScreen?.isEnabled = enable
        btnChangeCamera?.isEnabled = enable

        btnRemoteMedia?.isEnabled = enable

        btnTakingPicture?.isEnabled = enable
        btnTakingPictureFullScreen?.isEnabled = enable
        btnDeviceSetting?.isEnabled = enable
        btnFullChangeCamera?.isEnabled = enable
    }

    /**
     * Restricting the action to this app's own package makes the implicit action resolve only
     * inside the app; BIND_AUTO_CREATE creates the service if needed, and the result arrives in
     * connection.
     */
    override fun bindDownloadService() {
        bindIntent.apply {
            action = "android.intent.action.download.service"
            setPackage(requireActivity().packageName)
        }
        context?.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Built once by showSdCardDialog and kept for reuse.
     */
    private var optionDialog: AlertDialog? = null
    override fun createPresenter() = LivePreviewPresenter(_mActivity)

    /**
     * Binds views, wires listeners and sets up the click pipeline; it has to run before any click
     * is expected, since the dispatcher subscription is what supplies clickEmitter.
     */
    override fun initToolbar() {
        super.initToolbar()
        liveVideo = findViewById(R.id.live_video) as YQLiveVideoView?
        btnFullScreen = findViewById(R.id.btn_full_screen) as AppCompatImageButton
        dvrHalf = findViewById(R.id.dvr_half) as AppCompatImageButton
        btnTakingPicture = findViewById(R.id.btn_taking_picture) as View
        btnTakingPictureFullScreen =
            findViewById(R.id.btn_taking_picture_full_screen) as AppCompatImageButton
        btnRemoteMedia = findViewById(R.id.btn_remote_media) as View
        btnDeviceSetting = findViewById(R.id.btn_device_setting) as AppCompatImageButton
        dvrRecToggle = findViewById(R.id.dvr_rec_toggle) as AppCompatImageButton
        btnChangeCamera = findViewById(R.id.btn_change_camera) as AppCompatImageButton
        btnFullChangeCamera = findViewById(R.id.btn_full_change_camera) as AppCompatImageButton

        ivRecordState = findViewById(R.id.iv_record_state) as ImageView
        dvrCameraStatus = findViewById(R.id.dvr_camera_status) as TextView
        llControlVideoFullScreenView =
            findViewById(R.id.ll_control_video_full_screen_view) as LinearLayout
        statusBar = findViewById(R.id.status_bar) as View
        llControlView = findViewById(R.id.ll_control_view) as LinearLayout
        flControlVideoView = findViewById(R.id.fl_control_video_view) as FrameLayout

        // The record toggle starts disabled until enableRecordToggle or a status update turns it
        // on. Both full-screen buttons bypass the debounce and the dispatcher and toggle
        // orientation directly.
        dvrRecToggle?.isEnabled = false
        btnFullScreen?.setOnClickListener { toggleOrientation() }
        dvrHalf?.setOnClickListener { toggleOrientation() }

        // Clicks arrive here through the emitter fed by onClick
        disposables.add(Observable.create(this).subscribe {
            // Each debounced click is routed by view id. While recording (toggle selected),
            // settings and remote media first ask to stop recording through a dialog carrying the
            // action id.
            when (it.id) {

                R.id.btn_change_camera, R.id.btn_full_change_camera -> {
                    presenter.switchCamera()
                }

                R.id.btn_device_setting -> {
                    if (dvrRecToggle?.isSelected == true) {
                        showStopRecordDialog(btnDeviceSetting!!.id)
                    } else {
                        onDeviceAction(btnDeviceSetting!!.id)
                    }
                }
                R.id.btn_play_error -> {
                    presenter.restartPlay()
                }
                R.id.btn_remote_media -> {
                    if (dvrRecToggle?.isSelected == true) {
                        showStopRecordDialog(btnRemoteMedia!!.id)
                    } else {
                        presenter.openRemoteMedia(btnRemoteMedia!!.id)
                    }
                }
                // Picture and record both check "-9" first because isStorageAvailable treats "-9"
                // as available. Example: storageState "-8" shows the write error message and does
                // nothing else; "0" proceeds.
                R.id.btn_taking_picture, R.id.btn_taking_picture_full_screen -> {
                    if (storageState == "-9") {
                        ToastUtils.show(R.string.sd_storage_full)
                    } else if (isStorageAvailable()) {
                        presenter.takePicture()
                    }
                }
                R.id.dvr_rec_toggle -> {
                    if (storageState == "-9") {
                        ToastUtils.show(R.string.sd_storage_full)
                    } else if (isStorageAvailable()) {
                        // Controls and the toggle are disabled before the request and come back
                        // through setControlsEnabled(true) and enableRecordToggle or handleStatus.
                        // The current selected flag tells the presenter whether recording is on.
                        setControlsEnabled(false)
                        dvrRecToggle?.isEnabled = false
                        presenter.toggleRecord(dvrRecToggle?.isSelected == true)
                    }
                }

                else -> {
                }
            }

        })
        // These listeners feed onClick; all share one lastClickTime, so a tap on one button also
        // suppresses taps on the others for the interval.
        btnTakingPicture?.setOnClickListener(this)
        btnTakingPictureFullScreen?.setOnClickListener(this)
        dvrRecToggle?.setOnClickListener(this)
        btnRemoteMedia?.setOnClickListener(this)
        btnDeviceSetting?.setOnClickListener(this)
        btnChangeCamera?.setOnClickListener(this)
        btnFullChangeCamera?.setOnClickListener(this)
        // The player's error button joins the same debounced pipeline and maps to restartPlay.
        liveVideo?.btnPlayError?.setOnClickListener(this)
        liveVideo?.setBrightness(true)
        // The prepared callback is a Runnable rather than a listener interface, so it is wrapped
        // to call onPrepared.
        liveVideo?.preparedListener = Runnable { onPrepared() }
        liveVideo?.preparingListener = this
        liveVideo?.playingListener = this
        liveVideo?.errorListener = this
        liveVideo?.timeoutListener = this
        // Toolbar back sets RESULT_OK on the host before delegating back handling, like the
        // portrait branch of onBackPressedSupport.
        toolbar?.setNavigationOnClickListener {
            _mActivity.setResult(Activity.RESULT_OK)
            _mActivity.onBackPressedSupport()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun toggleOrientation() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar.with(this)
                .fullScreen(false)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init()
            _mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init()
            _mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    /**
     * Only the two ids below are acted on; any other id is ignored.
     */
    override fun onDeviceAction(id: Int) {
        when (id) {
            R.id.btn_remote_media -> {
                presenter.openRemoteMediaPage()
            }

            R.id.btn_device_setting -> {
                // When the host package equals a fixed name, settings open through an implicit
                // action intent instead of the in-app DeviceSettingAct class.
                val intent: Intent = if (requireActivity().packageName == "com.lornenex.app.dvr.third.audi") {
                    Intent().apply { action = "com.lornenex.app.dvr.third.audi.AudioDeviceSettingAct" }
                } else {
                    Intent(_mActivity, DeviceSettingAct::class.java)
                }

                startActivity(intent)
            }
            else -> {
            }
        }
    }

    /**
     * The dialog, radio group and buttons are built only on the first call; later calls reuse
     * them, only re-check selectedId and rebind the confirm button. Radio button ids equal list
     * indexes, so selectedId is treated as an index. Example: three options give ids 0, 1 and 2,
     * and checking id 2 sets selectedOptionType to list[2].type.
     */
    private fun showSdCardDialog(list: ArrayList<SdCardInfo.ListBean.OptionBean>, selectedId: Int) {
        if (optionDialog == null) {
            val dialogView = LayoutInflater.from(_mActivity)
                .inflate(R.layout.layout_alert_radio, null, false)

            radioGroup = dialogView.findViewById(R.id.radio_group)
            alertSure = dialogView.findViewById(R.id.alert_sure)
            dialogView.findViewById<TextView>(R.id.alert_cancel).apply {
                setOnClickListener {
                    optionDialog?.dismiss()
                }
            }

            try {
                for (index in list.indices) {
                    // The first option uses a different button layout from the rest.
                    if (index == 0) {
                        val radioButton = LayoutInflater.from(_mActivity)
                            .inflate(R.layout.layout_radio_button, null) as RadioButton
                        radioButton.id = index
                        radioButton.text = list[index].name
                        radioGroup?.addView(radioButton)
                    } else {
                        val radioButton = LayoutInflater.from(_mActivity)
                            .inflate(R.layout.layout_radio_button_second, null) as RadioButton
                        radioButton.id = index
                        radioButton.text = list[index].name
                        radioGroup?.addView(radioButton)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            radioGroup?.setOnCheckedChangeListener { _, checkedId ->
                try {
                    selectedOptionType = list[checkedId].type
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            AlertDialog.Builder(_mActivity).create().let {
                optionDialog = it
                it.setView(dialogView)
                it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            }


        }
        // RadioGroup.check fires the change listener when the id differs from the one already
        // checked, which updates selectedOptionType before the user acts.
        radioGroup?.check(selectedId)

        optionDialog?.show()
        // Rebound on every show; it sends the current selectedOptionType and closes the dialog.
        alertSure?.setOnClickListener {
            presenter.setStorageOption(selectedOptionType)

            optionDialog?.dismiss()
        }
    }

    /**
     * Portrait chrome: the status bar area, toolbar and control row below the video share one
     * visibility.
     */
    private fun setStatusVisibility(visibility: Int) {
        statusBar?.visibility = visibility
        toolbar?.visibility = visibility
        llControlView?.visibility = visibility
    }

    private fun setFullScreenControlsVisibility(visibility: Int) {
        llControlVideoFullScreenView?.visibility = visibility
    }

    /**
     * When recording, the camera status text is shown only if it is non-empty, and the flash
     * drawable is loaded into the record indicator with Glide.
     */
    private fun setRecordState(recording: Boolean) {
        dvrRecToggle?.isSelected = recording
        if (recording) {
            ivRecordState?.visibility = View.VISIBLE
            dvrCameraStatus?.visibility =
                if ((dvrCameraStatus?.text?.length ?: 0) > 0) View.VISIBLE else View.GONE
            Glide.with(this)
                .asDrawable().load(R.drawable.flash)
                .into(ivRecordState!!)
        } else {
            ivRecordState?.visibility = View.GONE
            dvrCameraStatus?.visibility = View.GONE
        }
    }

    /**
     * The dialog's positive listener gets the dialog, this fragment and the action id that was
     * interrupted; the cancel listener gets only the dialog.
     */
    private fun showStopRecordDialog(simpleActionId: Int) {
        AlertDialogFrag.newInstance(R.string.alert_warning_stop_rec_msg).apply {
            setOnPositiveListener(DeleteConfirmListener(this, this@LivePreviewFrag, simpleActionId))
            setOnCancelListener(CancelListener(this))
            show(this@LivePreviewFrag.childFragmentManager, AlertDialogFrag::class.java.name)
        }
    }

    /**
     * Clears the sensor-change flag and starts the video view again.
     */
    override fun resumePlayback() {
        if (sensorChanged) {
            sensorChanged = false
        }
        liveVideo?.start()
    }

    /**
     * Holds the click subscription; disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()


    /**
     * The argument is compared with 1 rather than used as a View visibility: 2 or more shows the
     * button, 1 or less makes it INVISIBLE, which keeps its layout space. The full-screen camera
     * button copies this in landscape.
     */
    override fun setChangeCameraVisibility(visibility: Int) {
        btnChangeCamera?.visibility = if (visibility > 1) View.VISIBLE else View.INVISIBLE
    }

    override fun onRecordStateChanged(recording: Boolean) {
        setRecordState(recording)
    }

    private var clickEmitter: ObservableEmitter<View>? = null

    private var lastClickTime: Long = 0
    /**
     * Example with the 1500 ms interval: taps at t, t+1000 and t+1600 deliver the first and third;
     * the dropped tap does not update lastClickTime, so the third is measured from t.
     */
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        // Ignore clicks that follow the previous one too closely
        if (time - lastClickTime < CLICK_INTERVAL_MS) return
        lastClickTime = time
        clickEmitter?.onNext(v)
    }


    /**
     * Type 47 hides the player's own loading view and type 0 is ignored, matching the same types
     * in showLoading; other types go to the base class.
     */
    override fun hideLoading(type: Int, isDefault: Boolean) {
        when (type) {
            47 -> liveVideo?.hideLoading()
            0 -> {
            }
            else -> super.hideLoading(type, isDefault)
        }
    }

    /**
     * The camera button's selected state follows the URL: a URL containing "av4" clears it, "av5"
     * sets it, and any other URL leaves it unchanged.
     */
    override fun playUrl(url: String) {
        when {
            url.contains("av4") -> btnChangeCamera?.isSelected = false
            url.contains("av5") -> btnChangeCamera?.isSelected = true
        }

        // The transport flag is always 0 from here, so rtsp and rtmp URLs get udp.
        liveVideo?.setOption(buildOptions(url,0))
        liveVideo?.dataSource = url
    }

    /**
     * Only rtsp_transport depends on the input: URLs starting with rtsp or rtmp get udp for 0 and
     * tcp for 1, any other scheme gets tcp. Every other entry is the same constant for all URLs.
     * Example: an rtsp URL with 0 yields rtsp_transport=udp plus the fixed entries below.
     */
    private fun buildOptions(url: String,modifyTransport: Int): Map<String, String> {
        val transport :String
        val option = mutableMapOf<String,String>()
        if (url.startsWith("rtmp") || url.startsWith("rtsp")) {
            transport = if (modifyTransport ==1){
                "tcp"
            }else {
                "udp"
            }
            option["rtsp_transport"] = transport
        }else{
            option["rtsp_transport"] = "tcp"
        }
        option["max_delay"] = "1000000"
        option["skip_frame"] = "0"
        //播放缓冲
        option["max_cached_duration"] = "3000"
        option["infbuf"] = "1" //If set to 1, do not limit the input buffer size
        option["start-on-prepared"] = "1"
        option["max-buffer-size"] = "1024"
        option["packet-skip_loop_filter"] = "48"
        option["packet-buffering"] = "0"
        option["analyzeduration"] = "1000000"
        option["probesize"] = "4096"
        option["fflags"] = "nobuffer"
        option["stimeout"] = "300000"
        option["framedrop"] = "1"
        option["buffer_size"] = "8388608"
        return option
    }

    /**
     * The player's preparing callback disables controls; onPlaying re-enables them once playback
     * starts.
     */
    override fun onPreparing() {
        setControlsEnabled(false)
    }

    /** Called by the live view once the stream is prepared (its prepared listener). */
    fun onPrepared() {
        // Clears the presenter's play state before starting the device session.
        presenter.resetPlayState()
        presenter.startSession()
    }

    /**
     * Reports the view's actual isPlaying value rather than assuming true, then re-enables
     * controls and starts the presenter's playing monitor.
     */
    override fun onPlaying() {

        presenter.resetPlayState()
        presenter.onPlayingState( liveVideo?.isPlaying == true)
        setControlsEnabled(true)
        presenter.startPlayingMonitor()
    }

    override fun onError(what: Int, extra: Int, msg: String?) {
        Log.e("LivePreviewFrag", "onError: var2:$what ,var3:$extra msg:$msg")
    }

    override fun onPlayFail() {
    }

    /**
     * Controls stay disabled from resume until the player reports playing; restartPlay has the
     * presenter start the stream again.
     */
    override fun onResume() {
        super.onResume()
        setControlsEnabled(false)
        presenter.restartPlay()
    }

    /**
     * A player timeout restarts playback through the presenter, the same path as the error button
     * and onResume.
     */
    override fun onTimeout() {
        presenter.restartPlay()
    }

    override fun showLoading(type: Int) {
        when (type) {
            63, 47 -> liveVideo?.showLoading()
            0 -> {
            }
            else -> super.showLoading(type)
        }
    }

    /**
     * Reads orientation from resources rather than newConfig; both branches rebuild layout params
     * for the video and its overlay.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = resources.configuration.orientation

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setStatusVisibility(View.GONE)
            liveVideo?.layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )

            // The overlay is sized after a 200 ms delay, so it reads the surface size after the
            // video view has been given its new match-parent params.
            val delay = 200
            flControlVideoView?.let { flControlView ->
                flControlView.postDelayed({
                    // Fit the control overlay to the rendered video surface
                    (flControlView.layoutParams as FrameLayout.LayoutParams).apply {
                        height = liveVideo!!.getSurfaceHeight()
                        width = liveVideo!!.getSurfaceWidth()
                        gravity = 0x11
                        flControlView.layoutParams = this

                        flControlView.visibility = View.VISIBLE
                        // The full-screen camera button copies the portrait button's visibility,
                        // which setChangeCameraVisibility decides.
                        btnFullChangeCamera?.visibility = btnChangeCamera!!.visibility
                        setFullScreenControlsVisibility(View.VISIBLE)
                    }
                }, delay.toLong())
            }

        } else {
            setStatusVisibility(View.VISIBLE)
            setFullScreenControlsVisibility(View.GONE)
            _mActivity.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Portrait gives the video a 16:9 box from the screen width. Example: 1080 px wide
            // gives (1080 * 9) / 16 = 607 px with integer division.
            liveVideo?.let { videoView ->

                videoView.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    (resources.displayMetrics.widthPixels * 9) / 16

                )
            }
            // The overlay goes back to filling its parent, undoing the surface-sized params set in
            // landscape.
            flControlVideoView?.let { videoView ->
                videoView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT

                )
            }
        }
    }

    /**
     * In landscape, back only rotates to portrait and is consumed; in portrait it sets RESULT_OK
     * and lets the base class handle it.
     */
    override fun onBackPressedSupport(): Boolean {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toggleOrientation()
            true
        } else {
            _mActivity.setResult(Activity.RESULT_OK)
            super.onBackPressedSupport()
        }
    }

    /**
     * The player is reset before the base teardown; afterwards the click subscription is disposed
     * and the device manager reset.
     */
    override fun onDestroy() {
        liveVideo?.reset()
        super.onDestroy()
        disposables.dispose()
        DeviceFactory.resetDeviceManager()

    }

    /**
     * On connect the binder is wrapped with the AIDL stub, the shared callback registered and the
     * download started at once; on disconnect the callback is unregistered and the reference
     * cleared.
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            downloadService?.unregisterCallback(downloadCallback)
            downloadService = null
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            downloadService = IDownloadService.Stub.asInterface(service)
            downloadService?.registerCallback(downloadCallback)
            downloadService?.startDownload()
        }
    }

    /**
     * Leaving the screen forgets any storage error, cancels the presenter's subscriptions, clears
     * the recording UI and stops the player; onResume restarts playback.
     */
    override fun onPause() {
        super.onPause()
        storageState = "0"
        presenter.mCompositeDisposable.clear()
        setRecordState(false)
        liveVideo?.stop()
    }

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected.
     */
    private var downloadService: IDownloadService? = null

    /**
     * Each status string updates storageState, the recording flags or shows a message; null or
     * unlisted statuses do nothing in the switch. Afterwards the presenter always refreshes, and
     * for "10", "12", "2", "1", "-8", "-7" and "11" controls are re-enabled only while the video
     * is playing. Example: "1" during playback marks recording on in the presenter and enables the
     * controls.
     */
    override fun handleStatus(commonInfo: CommonInfo) {
        // Any status update re-enables the record toggle, including one that blocks recording.
        dvrRecToggle?.isEnabled = true
        commonInfo.status?.let {
            when (it) {
                "-7" -> {
                    storageState = "-7"
                    presenter.setRecordingState(false)
                    setRecordState(false)
                    ToastUtils.show(R.string.sd_full)
                }
                "-8" -> {
                    storageState = "-8"
                    presenter.setRecordingState(false)
                    setRecordState(false)

                    setRecordState(false)

                    ToastUtils.show(R.string.sd_write_error)
                }
                "1" -> {
                    presenter.setRecordingState(true)
                }
                "2" -> {
                    presenter.setRecordingState(false)
                }
                "10" -> {
                    storageState = "10"
                    ToastUtils.show(R.string.sd_remove)
                }
                "9" -> {
                    // Only the state set by status "10" is cleared; "-7" or "-8" survive status
                    // "9".
                    if (storageState == "10") storageState = "0"
                    ToastUtils.show(R.string.sd_insert)
                }
                "8" -> {
                    // The message is shown only while attached, but the flag and the restart
                    // happen either way.
                    if (isAdded)
                        ToastUtils.show(R.string.toast_sensor_num_changed)
                    sensorChanged = true
                    presenter.restartPlay()
                }
                "11" -> {
                    ToastUtils.show(R.string.toast_emergency_rec_started)
                }
                "12" -> {
                    ToastUtils.show(R.string.toast_emergency_rec_stopped)
                }
                "3" -> {
                    backHome()
                }
                "6" -> {
                    backHome()
                }

                else -> {
                }
            }
        }

        presenter.refreshStatus()
        if (commonInfo.status == "10" ||
            commonInfo.status == "12" ||
            commonInfo.status == "2" ||
            commonInfo.status == "1" ||
            commonInfo.status == "-8" ||
            commonInfo.status == "-7" ||
            commonInfo.status == "11"
        ) {
            if (liveVideo?.isPlaying == true) {
                setControlsEnabled(true)
            }
        }
        // The play state is reset after every status while the video plays.
        if (liveVideo?.isPlaying == true) {
            presenter.resetPlayState()
        }
    }

    /**
     * Returns false with a message for "-7", "-8" and "10"; every other value, including "-9",
     * counts as available, so callers check "-9" themselves.
     */
    private fun isStorageAvailable(): Boolean {
        when (storageState) {
            "-7" -> ToastUtils.show(R.string.sd_full)
            "-8" -> ToastUtils.show(R.string.sd_write_error)
            "10" -> ToastUtils.show(R.string.sd_remove)
            else -> return true
        }
        return false
    }

    private fun setPictureEnabled(enabled: Boolean) {
        btnTakingPicture?.isEnabled = enabled
        btnTakingPictureFullScreen?.isEnabled = enabled
    }


    /**
     * Creates the handler on first use and returns the same one afterwards; the lock is the class
     * object, so it is shared by all instances.
     */
    fun getHandler(): Handler {
        synchronized(LivePreviewFrag::class.java) {
            if (fragmentHandler == null) {
                fragmentHandler = HandlerHolder.FragmentHandler(this)
            }
            return fragmentHandler!!
        }
    }

    object HandlerHolder {
        /**
         * Bound to the main looper and holding the fragment only weakly, so a pending message does
         * not keep a destroyed fragment alive; messages arriving after collection are dropped.
         */
        class FragmentHandler(frag: LivePreviewFrag) : Handler(Looper.getMainLooper()) {

            val fragmentRef: WeakReference<LivePreviewFrag> = WeakReference(frag)


            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val fragment = fragmentRef.get() ?: return
                when (msg.what) {
                    // Unbind from the download service while it is still running
                    MSG_UNBIND -> try {
                        // Unbinding is attempted only when the download service is reported
                        // running; any exception thrown, such as requireActivity on a detached
                        // fragment, is discarded.
                        if (BaseUtils.isServiceRunning(DownloadFileService::class.java.name)) {
                            fragment.requireActivity().unbindService(fragment.connection)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }

        }
    }

    companion object {
        /**
         * Message what value that FragmentHandler answers by unbinding the download service.
         */
        const val MSG_UNBIND = 3
        /**
         * Minimum gap between accepted clicks, in milliseconds, shared by every button routed
         * through onClick.
         */
        const val CLICK_INTERVAL_MS = 1500L

    }

}
