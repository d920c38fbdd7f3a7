package about

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.DeviceManagerImpl
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.exception.DeviceCertificationException
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.pro.dvr.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.LogManager
import player.PlayerCorePresenter

/**
 * The about screen: the chosen player kernel, the connected dashcam's firmware version, cached or
 * read anew, and whether the maker's server offers a newer one.
 */
class AboutPresenter(context: Context) : BaseMvpPresenter<AboutView>(context, DeviceConstants.BASE_URL) {

    fun getLocalVersionInfo() {
        ifViewAttached { it.showPlayerName(PlayerCorePresenter.currentName(mContext)) }
        val action = DeviceFactory.getDeviceManager(mBuilder)
        if (action == null) {
            ifViewAttached { it.showDeviceVersion(null) }
            return
        }
        subscribe(action.getFWVersionByCache().map { it.fwVersion?.ifEmpty { null } ?: it.version ?: "" }, { v ->
            ifViewAttached { it.showDeviceVersion(v.ifEmpty { null }) }
        }, { ifViewAttached { it.showDeviceVersion(null) } })
    }

    fun checkFwVersionInfo() {
        val action = DeviceFactory.getDeviceManager(mBuilder)
        if (action == null) {
            ifViewAttached { it.showDeviceVersion(null) }
            return
        }
        subscribe(action.getFWVersion(false), { fw ->
            ifViewAttached { it.showDeviceVersion((fw.fwVersion?.ifEmpty { null } ?: fw.version ?: "").ifEmpty { null }) }
            // Whether the maker's server offers newer firmware; it answers an app it authorised only.
            subscribe(DeviceManagerImpl(mBuilder).verifyVersion(fw), { isNew ->
                ifViewAttached { it.showOtaCheckResult(isNew, 0) }
            }, ::showError)
        }, ::showError)
    }

    private fun showError(e: Throwable) = ifViewAttached {
        if (e is DeviceCertificationException) it.showError(mBuilder.loadErrType, mContext.getString(R.string.alert_auth_app_hint), e)
        else it.showError(0, e.message, e)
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
