package presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lordenor.lib.utils.WiFiUtils
import com.lornenex.app.lib.device.BaseDeviceBridge
import com.lornenex.app.lib.device.DeviceManagerImpl
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.exception.DeviceCertificationException
import com.lornenex.app.lib.device.exception.DeviceWifiException
import com.lornenex.app.lib.device.exception.NetException
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.pro.dvr.app.R
import entity.OtaProgressInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.IOException

/**
 * The firmware update, one row per step, through the device manager (DeviceManagerImpl): the maker's
 * server authorises the app and the dashcam (a refusal ends the update there), the dashcam's
 * version, the firmware file the server offered, the dashcam's SD card, the download from the
 * server (progress on row 4), its check, joining the dashcam again, the upload (the old file
 * deleted first) and the dashcam's restart. Without the server's network the check ends in the
 * network dialog.
 */
class OTAUpdatePresenter(context: Context) : BaseMvpPresenter<OTAUpdateView>(context, DeviceConstants.BASE_URL) {
    private val rows = ArrayList<OtaProgressInfo>()
    private val manager: BaseDeviceBridge by lazy { DeviceManagerImpl(mBuilder) }

    fun initList() {
        mCompositeDisposable.clear()
        rows.clear()
        for ((i, name) in mContext.resources.getStringArray(R.array.ota_steps).withIndex()) {
            rows.add(OtaProgressInfo(name, progressMode = if (i == STEP_DOWNLOAD || i == STEP_UPLOAD) 1 else 0,
                resultText = mContext.getString(R.string.ota_retry)))
        }
        refreshList()
        startUpdate()
    }

    fun refreshList() = ifViewAttached { it.showList(ArrayList(rows)) }

    fun updateFileStatus(index: Int, state: Int, progress: Int) {
        val row = rows.getOrNull(index) ?: return
        row.state = state
        row.progress = progress
        ifViewAttached { it.onItemChanged(index) }
    }

    /** Authorisation, version, preparation, SD card; then the screen starts the download. */
    fun startUpdate() {
        step(STEP_CHECK, manager.appAuth().concatMap { manager.deviceAuth() }.concatMap { manager.getRemoteVersionInfo() }) {
            step(STEP_VERSION, manager.getFWVersion(false)) {
                step(STEP_PREPARE, manager.verifyDeviceOTA()) {
                    step(STEP_SD, manager.getSdCardStatus()) {
                        ifViewAttached { it.startOtaDownload() }
                    }
                }
            }
        }
    }

    fun cancelUpdate() {
        mCompositeDisposable.clear()
        ifViewAttached { it.onUpdateFinished() }
    }

    fun retryDownload() = ifViewAttached { it.startOtaDownload() }

    /** Downloads the firmware to the phone, reporting progress to the screen's handler (what 99). */
    fun startDownloadTask(handler: Handler) {
        updateFileStatus(STEP_DOWNLOAD, 1, 0)
        step(STEP_DOWNLOAD, manager.onStartDownloadOTA().doOnNext { handler.sendMessage(Message.obtain(handler, 99, 0, it)) }) {
            onDownloadSuccess()
        }
    }

    fun onDownloadSuccess() {
        updateFileStatus(STEP_DOWNLOAD, 2, 100)
        step(STEP_VERIFY, manager.otaFileVerify()) {
            getLastDeviceInfo()
        }
    }

    /** The phone must be back on the dashcam's WiFi before the upload. */
    fun getLastDeviceInfo() {
        val ssid = manager.getDeviceWiFiInfoByCache()?.ssid ?: ""
        if (ssid.isNotEmpty() && WiFiUtils.getInstance(mContext).currentWiFi().ssid != ssid) {
            ifViewAttached { it.showWifiConnect(ssid) }
        } else {
            connectDevice()
        }
    }

    fun connectDevice() {
        val action = DeviceFactory.getDeviceManager(mBuilder)
        step(STEP_CONNECT, action?.startConnect() ?: Observable.error(DeviceWifiException())) {
            step(STEP_UPLOAD, manager.uploadFile(Handler(Looper.getMainLooper()))) {
                step(STEP_RESTART, manager.deviceRestart()) {
                    deleteFile()
                    ifViewAttached { it.onUpdateFinished() }
                }
            }
        }
    }

    /** Drops the phone's copy of the firmware (RemoteVersionInfoImpl keeps it in the cache folder "ota"). */
    fun deleteFile() {
        File(mContext.cacheDir, "ota").deleteRecursively()
    }

    /** The update dialog's "ignore": the version offered is set aside. */
    fun checkUpdate() {
        manager.setVersionIgnore()
    }

    private fun <T : Any> step(index: Int, work: Observable<T>, next: () -> Unit) {
        if (rows.isEmpty()) return
        updateFileStatus(index, 1, rows[index].progress)
        mCompositeDisposable.add(
            work.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { e ->
                    updateFileStatus(index, -1, 0)
                    ifViewAttached {
                        when (e) {
                            is DeviceCertificationException -> it.showError(mBuilder.loadErrType, mContext.getString(R.string.alert_auth_app_hint), e)
                            is IOException, is NetException -> it.showNetworkFailDialog()
                            else -> it.showError(0, e.message, e)
                        }
                    }
                }, {
                    updateFileStatus(index, 2, 100)
                    next()
                })
        )
    }

    private companion object {
        const val STEP_CHECK = 0
        const val STEP_VERSION = 1
        const val STEP_PREPARE = 2
        const val STEP_SD = 3
        const val STEP_DOWNLOAD = 4
        const val STEP_VERIFY = 5
        const val STEP_CONNECT = 6
        const val STEP_UPLOAD = 7
        const val STEP_RESTART = 8
    }
}
