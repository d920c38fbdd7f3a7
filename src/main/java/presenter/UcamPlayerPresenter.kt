package presenter

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.DeviceFileBridge
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.module.DeviceFileInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The video player's file side: the file to play (the phone's copy when there is one), lock and
 * unlock on the dashcam, download before sharing, save to the phone's album.
 */
class UcamPlayerPresenter(context: Context) : BaseMvpPresenter<UcamPlayerView>(context, DeviceConstants.BASE_URL) {

    private val files by lazy { DeviceFileBridge(mBuilder) }
    private var current: DeviceFileInfo? = null
    private var remote = false
    private var markerIcon = 0
    private var playPosition = 0

    fun getPageTag(): String = UcamPlayerPresenter::class.java.name

    private fun <T : Any> call(source: Observable<T>, next: (UcamPlayerView, T) -> Unit) {
        mCompositeDisposable.add(
            source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r -> ifViewAttached { next(it, r) } }, { e -> ifViewAttached { it.showError(ERROR_TYPE, e.message, e) } })
        )
    }

    /** The icon of the car on the GPS track. */
    fun setMarkerIcon(resId: Int) {
        markerIcon = resId
    }

    fun loadMedia(fileInfo: DeviceFileInfo, isRemote: Boolean) {
        current = fileInfo
        remote = isRemote
        if (isRemote) call(files.isSupportLock()) { view, lockable -> if (lockable) view.refreshMenu() }
        ifViewAttached { it.onMapToggled(FrameLayout(mContext), false) }
    }

    fun refresh() {
        current?.let { loadMedia(it, remote) }
    }

    /** After a download: the phone's copy, when it arrived, is played (and shared). */
    fun checkDownloadedFile(fileInfo: DeviceFileInfo) {
        call(files.refreshFileInfo(fileInfo)) { view, result -> view.playFile(result) }
    }

    fun downloadFile(fileInfo: DeviceFileInfo) {
        call(files.addFileToTask(fileInfo)) { view, _ -> view.showDownloadDialog() }
    }

    fun saveFile(fileInfo: DeviceFileInfo) {
        call(files.saveToAlbum(fileInfo)) { view, result -> view.onFileInfoLoaded(result) }
    }

    fun toggleLock(fileInfo: DeviceFileInfo) {
        call(files.setLockStatus(fileInfo)) { view, info -> view.onLockResult(info.status == "0") }
    }

    /** Seconds into the video, where the track's marker stands. */
    fun updatePlayPosition(seconds: Int) {
        playPosition = seconds
    }

    fun onPause() {
        cancel()
    }

    fun onResume() {
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_POSITION, playPosition)
    }

    fun onDestroy() {
        detachView()
    }

    private companion object {
        const val ERROR_TYPE = 79
        const val KEY_POSITION = "play_position"
    }
}
