package about

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.manager.DeviceFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.LogManager

/**
 * The about screen: the connected dashcam's firmware version, cached or read anew.
 */
class AboutPresenter(context: Context) : BaseMvpPresenter<AboutView>(context, DeviceConstants.BASE_URL) {

    fun getLocalVersionInfo() {
        val action = DeviceFactory.getDeviceManager(mBuilder)
        if (action == null) {
            ifViewAttached { it.showDeviceVersion(null) }
            return
        }
        subscribe(action.getFWVersionByCache().map { it.fwVersion ?: it.version ?: "" }, { v ->
            ifViewAttached { it.showDeviceVersion(v.ifEmpty { null }) }
        }, { ifViewAttached { it.showDeviceVersion(null) } })
    }

    fun checkFwVersionInfo() {
        val action = DeviceFactory.getDeviceManager(mBuilder)
        if (action == null) {
            ifViewAttached { it.showDeviceVersion(null) }
            return
        }
        subscribe(action.getFWVersion(false).map { it.fwVersion ?: it.version ?: "" }, { v ->
            ifViewAttached { it.showDeviceVersion(v.ifEmpty { null }) }
        }, { e -> ifViewAttached { it.showError(0, e.message, e) } })
    }

    fun reportErrorData() {
        LogManager.getInstance(mContext).report("I", this, "error data requested from the about screen")
        ifViewAttached { it.showCmdSucceed() }
    }

    private fun <T : Any> subscribe(source: Observable<T>, next: (T) -> Unit, error: (Throwable) -> Unit) {
        mCompositeDisposable.add(
            source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error)
        )
    }
}
