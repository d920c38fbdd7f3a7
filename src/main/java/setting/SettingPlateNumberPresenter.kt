/*
 * Reads and writes the plate number stored on the connected dashcam. Each call first asks
 * DeviceFactory for a device manager built from mBuilder. With none, the view gets a
 * DeviceWifiException error and nothing is sent. Otherwise the device call runs on the io
 * scheduler, its result arrives on the main thread, and its disposable is held in
 * mCompositeDisposable.
 */
package setting

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.exception.DeviceWifiException
import com.lornenex.app.lib.device.manager.DeviceFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** The plate number kept on the dashcam: read it, and set it (setting 2104, the text in str). */
class SettingPlateNumberPresenter(context: Context) : BaseMvpPresenter<SettingPlateNumberView>(context, DeviceConstants.BASE_URL) {

    fun loadPlateNumber() {
        // A null manager means no device: return noDevice() notifies the view and ends the method.
        val action = DeviceFactory.getDeviceManager(mBuilder) ?: return noDevice()
        mCompositeDisposable.add(
            action.getPlateNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info -> ifViewAttached { it.showPlate(info.string ?: "") } },
                    { e -> ifViewAttached { it.showError(0, e.message, e) } })
        )
    }

    fun savePlateNumber(plate: String) {
        val action = DeviceFactory.getDeviceManager(mBuilder) ?: return noDevice()
        mCompositeDisposable.add(
            action.deviceSetting("2104", "", plate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ifViewAttached { it.showSuccess() } },
                    { ifViewAttached { it.showFailure() } })
        )
    }

    private fun noDevice() = ifViewAttached { it.showError(0, null, DeviceWifiException()) }
}
