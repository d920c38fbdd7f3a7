package about

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.exception.OTAFileNotFoundException
import com.lornenex.app.lib.device.manager.DeviceFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.LogManager
import player.PlayerCorePresenter
import presenter.OTAUpdatePresenter

/**
 * The about screen: the chosen player kernel and the connected dashcam's firmware version, cached
 * or read anew; a version read anew is followed by the firmware update's check.
 */
class AboutPresenter(context: Context) : BaseMvpPresenter<AboutView>(context, DeviceConstants.BASE_URL) {

    fun getLocalVersionInfo() {
        ifViewAttached { it.showPlayerName(PlayerCorePresenter.currentName(mContext)) }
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
            checkOta()
        }, { e -> ifViewAttached { it.showError(0, e.message, e) } })
    }

    /** A firmware offered is a new version (an optional update); none offered, the dashcam's is the latest. */
    private fun checkOta() {
        val check = OTAUpdatePresenter.checkFirmware().map { true }
            .onErrorResumeNext { e: Throwable -> if (e is OTAFileNotFoundException) Observable.just(false) else Observable.error(e) }
        subscribe(check, { isNew ->
            ifViewAttached { it.showOtaCheckResult(isNew, 0) }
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
