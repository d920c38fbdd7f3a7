package presenter

import android.content.Context
import android.os.Handler
import android.os.Message
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lordenor.lib.utils.WiFiUtils
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.exception.DeviceWifiException
import com.lornenex.app.lib.device.exception.OTAFileNotFoundException
import com.lornenex.app.lib.device.exception.UploadException
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.pro.dvr.app.R
import entity.OtaProgressInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The firmware update, one row per step: check the firmware file (its address is the setting
 * "dashcam.ota.url"), read the dashcam's version, prepare the phone's copy, check the dashcam's SD
 * card, download the firmware (progress on row 4), verify it, join the dashcam again, upload it
 * (multipart part "fileupload1", the reply says "ok") and restart the dashcam (11112).
 */
class OTAUpdatePresenter(context: Context) : BaseMvpPresenter<OTAUpdateView>(context, DeviceConstants.BASE_URL) {
    private val rows = ArrayList<OtaProgressInfo>()
    private val firmware: File get() = File(File(mContext.cacheDir, "ota"), otaUrl().substringAfterLast('/').ifEmpty { "firmware.bin" })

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

    /** Check, version, preparation; then the screen starts the download. */
    fun startUpdate() {
        step(STEP_CHECK, checkFirmware()) {
            val action = DeviceFactory.getDeviceManager(mBuilder)
            step(STEP_VERSION, action?.getFWVersion(false)?.map { } ?: Observable.error(DeviceWifiException())) {
                step(STEP_PREPARE, Observable.fromCallable { firmware.parentFile!!.mkdirs() }) {
                    step(STEP_SD, action!!.getSdCardStatus().map { }) {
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
        val download = Observable.fromCallable {
            OkHttpClient().newCall(Request.Builder().url(otaUrl()).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) throw OTAFileNotFoundException()
                val total = body.contentLength()
                var done = 0L
                body.byteStream().use { input ->
                    firmware.outputStream().use { out ->
                        val buf = ByteArray(8192)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            done += n
                            if (total > 0) handler.sendMessage(Message.obtain(handler, 99, 0, (done * 100 / total).toInt()))
                        }
                    }
                }
            }
        }
        step(STEP_DOWNLOAD, download) { onDownloadSuccess() }
    }

    fun onDownloadSuccess() {
        updateFileStatus(STEP_DOWNLOAD, 2, 100)
        step(STEP_VERIFY, Observable.fromCallable { if (firmware.length() <= 0L) throw OTAFileNotFoundException() }) {
            getLastDeviceInfo()
        }
    }

    /** The phone must be back on the dashcam's WiFi before the upload. */
    fun getLastDeviceInfo() {
        val ssid = DeviceFactory.getDeviceManager(mBuilder)?.getDeviceWiFiInfoByCache()?.ssid ?: ""
        if (ssid.isNotEmpty() && WiFiUtils.getInstance(mContext).currentWiFi().ssid != ssid) {
            ifViewAttached { it.showWifiConnect(ssid) }
        } else {
            connectDevice()
        }
    }

    fun connectDevice() {
        val action = DeviceFactory.getDeviceManager(mBuilder)
        step(STEP_CONNECT, action?.startConnect() ?: Observable.error(DeviceWifiException())) {
            step(STEP_UPLOAD, Observable.fromCallable { upload() }) {
                step(STEP_RESTART, action!!.deviceSetting("11112", "", "").map { }) {
                    deleteFile()
                    ifViewAttached { it.onUpdateFinished() }
                }
            }
        }
    }

    /** Drops the phone's copy of the firmware. */
    fun deleteFile() {
        firmware.delete()
    }

    /** The update dialog's "ignore": the offer is left for now. */
    fun checkUpdate() {
        mContext.getSharedPreferences("ota", Context.MODE_PRIVATE).edit().putLong("ignored_at", System.currentTimeMillis()).apply()
    }

    private fun upload() {
        val part = MultipartBody.Part.createFormData("fileupload1", firmware.name, firmware.asRequestBody("application/octet-stream".toMediaType()))
        val request = Request.Builder().url(DeviceConstants.BASE_URL + "/")
            .post(MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part).build()).build()
        OkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful || response.body?.string()?.contains("ok", ignoreCase = true) != true) throw UploadException()
        }
        updateFileStatus(STEP_UPLOAD, 1, 100)
    }

    private fun <T : Any> step(index: Int, work: Observable<T>, next: () -> Unit) {
        if (rows.isEmpty()) return
        updateFileStatus(index, 1, rows[index].progress)
        mCompositeDisposable.add(
            work.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { e ->
                    updateFileStatus(index, -1, 0)
                    ifViewAttached { it.showError(0, e.message, e) }
                }, {
                    updateFileStatus(index, 2, 100)
                    next()
                })
        )
    }

    companion object {
        /** The update's first step, also the about page's check: is a firmware offered (else OTAFileNotFoundException). */
        fun checkFirmware(): Observable<Unit> = Observable.fromCallable { if (otaUrl().isEmpty()) throw OTAFileNotFoundException() }

        private fun otaUrl(): String = System.getProperty("dashcam.ota.url", "")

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
