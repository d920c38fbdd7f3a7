package mvp

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.exception.DeviceWifiException
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekDeviceControlImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The dashcam's disks with their total and free space: the disk list (8018) of the command-id
 * family, or its one card's space (3017) where it has no list; none on the CGI family, whose cgis
 * report only the card's state (its settings offer no SD row).
 */
class DiskInfoPresenter(context: Context) : BaseMvpPresenter<DiskInfoView>(context, DeviceConstants.BASE_URL) {

    fun loadDiskInfo() {
        val action = DeviceFactory.getDeviceManager(mBuilder)
        if (action == null) {
            ifViewAttached { it.showError(0, null, DeviceWifiException()) }
            return
        }
        val source: Observable<MutableList<SdCardInfo.ListBean.OptionBean>> = if (action is NovatekDeviceControlImpl) {
            action.execute("8018", clazz = SdCardInfo::class.java).map { it.list?.option ?: ArrayList() }
                .onErrorReturnItem(ArrayList())
                .flatMap { list ->
                    if (list.isNotEmpty()) Observable.just(list)
                    else action.execute("3017", clazz = SdCardInfo.ListBean.OptionBean::class.java)
                        .map { mutableListOf(it.apply { if (name == null) name = "SD" }) }
                }
        } else {
            Observable.just(ArrayList())
        }
        mCompositeDisposable.add(
            source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list -> ifViewAttached { it.showDiskInfo(list) } },
                    { e -> ifViewAttached { it.showError(0, e.message, e) } })
        )
    }
}
