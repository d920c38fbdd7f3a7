package presenter

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.exception.CmdException
import com.lornenex.app.lib.device.factory.DeviceAction
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekDeviceControlImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The live view's device side: asks the dashcam for its live stream, takes photos, starts and
 * stops recording, switches the camera, and opens the album (on the card chosen when the dashcam has two).
 */
class LivePreviewPresenter(context: Context) : BaseMvpPresenter<LivePreviewView>(context, DeviceConstants.BASE_URL) {

    val statusTag: String = LivePreviewPresenter::class.java.name

    private var recording = false
    private var controlsEnabled = false
    private var monitor: Disposable? = null
    private var cards: List<SdCardInfo.ListBean.OptionBean> = emptyList()

    private fun device(): DeviceAction? = DeviceFactory.getDeviceManager(mBuilder)

    /** Runs [work] on the io thread against the dashcam, hands the result to [done] on the main thread. */
    private fun <T : Any> run(work: (DeviceAction) -> T, done: (LivePreviewView, T) -> Unit) {
        val action = device() ?: return
        mCompositeDisposable.add(
            Observable.fromCallable { work(action) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r -> ifViewAttached { done(it, r) } },
                    { e -> ifViewAttached { it.hideLoading(LOAD_TYPE, false); it.showError(ERROR_TYPE, e.message, e) } })
        )
    }

    /**
     * Movie mode, live view on, then the stream address goes to the player, with the recording
     * state and the number of cameras read beside it.
     */
    fun restartPlay() {
        stopMonitor()
        if (device() == null) {
            ifViewAttached { it.showError(ERROR_TYPE, "no device", CmdException("no device")) }
            return
        }
        ifViewAttached { it.showLoading(LOAD_TYPE) }
        run({ action ->
            action.changeModeSync(CmdMode.MODE_MOVIE)
            action.startLivePreviewSync()
            val info = action.getLiveUrlSync()
            val url = info.movieLiveViewLink ?: info.photoLiveViewLink ?: throw CmdException("no live url")
            Pair(url, readSession(action))
        }) { view, (url, session) ->
            view.playUrl(url)
            view.resumePlayback()
            showSession(view, session)
        }
    }

    /** The stream is up: read the recording state and the number of cameras again. */
    fun startSession() {
        run({ action -> readSession(action) }) { view, session -> showSession(view, session) }
    }

    private fun readSession(action: DeviceAction): Pair<Boolean, Int> =
        Pair(action.getRecordingStateSync(), action.getCameraNumSync().value?.toIntOrNull() ?: 1)

    private fun showSession(view: LivePreviewView, session: Pair<Boolean, Int>) {
        setRecordingState(session.first)
        view.enableRecordToggle()
        view.setChangeCameraVisibility(session.second)
    }

    fun onPlayingState(playing: Boolean) {
        if (playing) ifViewAttached { it.hideLoading(LOAD_TYPE, true) }
    }

    /** While playing, the recording time is read every second for the status line. */
    fun startPlayingMonitor() {
        stopMonitor()
        val action = device() ?: return
        monitor = Observable.interval(1, 1, TimeUnit.SECONDS)
            .filter { recording }
            .flatMap { action.getRecTime().onErrorResumeNext { Observable.empty() } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sec -> ifViewAttached { it.setCameraStatus(String.format("%02d:%02d", sec / 60, sec % 60)) } }, {})
        mCompositeDisposable.add(monitor!!)
    }

    private fun stopMonitor() {
        monitor?.let { mCompositeDisposable.remove(it) }
        monitor = null
    }

    fun resetPlayState() {
        ifViewAttached { it.hideLoading(LOAD_TYPE, true) }
    }

    fun updateEnabled(enable: Boolean) {
        controlsEnabled = enable
    }

    /** A recording begun now (not one already shown) has its time from 00:00 beside the mark. */
    fun setRecordingState(state: Boolean) {
        if (state && !recording) ifViewAttached { it.setCameraStatus("00:00") }
        recording = state
        ifViewAttached { it.onRecordStateChanged(state) }
    }

    fun refreshStatus() {
        ifViewAttached { it.enableRecordToggle() }
    }

    fun takePicture() {
        ifViewAttached { it.showLoading(0) }
        run({ action -> action.deviceTakePictureSync() }) { view, _ -> view.enablePicture() }
    }

    /** [isRecording] is the state shown now; the other state is asked of the dashcam. */
    fun toggleRecord(isRecording: Boolean) {
        run({ action -> action.setRecordStateSync(if (isRecording) RecordState.STOP else RecordState.START) }) { view, _ ->
            setRecordingState(!isRecording)
            view.enableRecordToggle()
            view.setControlsEnabled(true)
        }
    }

    fun switchCamera() {
        run({ action -> action.changePipSync() }) { _, _ -> restartPlay() }
    }

    /** The positive answer of the stop-recording dialog: stop, then do what was asked. */
    fun deleteFile(actionId: Int) {
        run({ action -> action.setRecordStateSync(RecordState.STOP) }) { view, _ ->
            recording = false
            view.onRecordStateChanged(false)
            view.onDeviceAction(actionId)
        }
    }

    fun openRemoteMedia(actionId: Int) {
        ifViewAttached { it.onDeviceAction(actionId) }
    }

    /**
     * Live view off, then the dashcam's cards (8018 of the command-id family, as DiskInfoPresenter
     * reads them) go to the card chooser; with one card or none listed the album opens at once.
     */
    fun openRemoteMediaPage() {
        stopMonitor()
        run({ action ->
            action.stopLivePreviewSync()
            (action as? NovatekDeviceControlImpl)?.let { runCatching { it.executeSync("8018", clazz = SdCardInfo::class.java) }.getOrNull() } ?: SdCardInfo()
        }) { view, info ->
            cards = info.list?.option.orEmpty()
            view.showSdCardInfo(info, 0)
        }
    }

    /** The card chosen in the chooser ([type] of its option) is the album's; copy / move go to the other card. */
    fun setStorageOption(type: Int) {
        val other = cards.firstOrNull { it.type != type }
        ifViewAttached { it.showMediaInfo(DiskInfo(true, cards.firstOrNull { it.type == type }?.driver, other?.driver, other?.name)) }
    }

    private companion object {
        const val LOAD_TYPE = 47
        const val ERROR_TYPE = 79
    }
}
