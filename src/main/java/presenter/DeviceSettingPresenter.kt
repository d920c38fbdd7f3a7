/*
 * Every dashcam call goes through run. It gets the device manager, runs the blocking work on the
 * io scheduler and hands the result to the main thread. A missing device or a thrown error goes to
 * showError instead. Current values live in the shared DashcamMenuSetInfoImpl.values map, which is
 * locked on each read and write. rows keeps the last shown list, so a pick is redrawn without
 * reading the dashcam again.
 */
package presenter

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.exception.DeviceWifiException
import com.lornenex.app.lib.device.factory.DeviceAction
import com.lornenex.app.lib.device.hisi.HisiR1DeviceActionImpl
import com.lornenex.app.lib.device.impl.DashcamMenuOptionImpl
import com.lornenex.app.lib.device.impl.DashcamMenuSetInfoImpl
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.pro.dvr.app.bean.SettingItemContent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The options of one dashcam setting: read from the dashcam's menu (options and current values),
 * one row per option (type 5), the current one selected; picking one sends it to the dashcam and
 * shows the list with the new selection.
 */
class DeviceSettingPresenter(context: Context) : BaseMvpPresenter<DeviceSettingView>(context, DeviceConstants.BASE_URL) {
    private var rows: List<SettingItemContent> = emptyList()

    fun loadOptions(item: SettingItemContent) {
        // buildRows reads only the shared menu and value stores, so it runs after both reads on
        // the same worker.
        run({ action ->
            action.getSettingOptionInfoSync()
            action.getSettingStatusInfoSync()
            buildRows(item)
        }) { list ->
            rows = list
            ifViewAttached { it.onDataLoaded(list) }
        }
    }

    fun selectOption(content: SettingItemContent) {
        // A row without a parent, a parent cmd or an itemKey is ignored.
        val parent = content.parentItemContent ?: return
        val cmd = parent.cmd ?: return
        val index = content.itemKey ?: return
        run({ action -> action.deviceSettingSync(cmd, index, "") }) { result ->
            if (result.status != "0") {
                ifViewAttached { it.onDeviceFailure() }
                return@run
            }
            synchronized(DashcamMenuSetInfoImpl.values) { DashcamMenuSetInfoImpl.values[cmd] = index }
            // Only the row whose itemKey equals the sent index ends up selected; all others are
            // cleared.
            rows = rows.map { it.copy(selected = it.itemKey == index) }
            ifViewAttached { it.onDataLoaded(rows) }
        }
    }

    fun requestWifiInfo() {
        // blockingFirst waits on the io thread for the first Wi-Fi info; null fields show as
        // empty.
        run({ action -> action.getDeviceWiFiInfo(false).blockingFirst() }) { info ->
            ifViewAttached { it.showWifiInfo(info.ssid ?: "", info.password ?: "") }
        }
    }

    /** [dateTime] as "yyyy-MM-dd HH:mm:ss"; only the CGI family sets its clock this way. */
    fun setDateTime(dateTime: String) {
        // An unparsable string throws inside the work and reaches showError. Any other family
        // yields "-1", which is reported as a device failure.
        run({ action ->
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime)!!
            (action as? HisiR1DeviceActionImpl)?.setSysTimeSync(SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(date))?.status ?: "-1"
        }) { status -> if (status != "0") ifViewAttached { it.onDeviceFailure() } }
    }

    private fun buildRows(item: SettingItemContent): List<SettingItemContent> {
        val menu = DashcamMenuOptionImpl.options?.itemList.orEmpty().firstOrNull { it.cmd == item.cmd } ?: return emptyList()
        // With no stored value, current is null and no row is selected.
        val current = synchronized(DashcamMenuSetInfoImpl.values) { DashcamMenuSetInfoImpl.values[item.cmd] }
        return menu.menuList?.option.orEmpty().map { o ->
            SettingItemContent(o.id, item, 5, originItem = o.id, itemKey = o.index, itemVal = o.id, selected = o.index == current)
        }
    }

    /**
     * fromCallable turns a thrown exception into the error path. T : Any keeps work from returning
     * null, which fromCallable would reject.
     */
    private fun <T : Any> run(work: (DeviceAction) -> T, done: (T) -> Unit) {
        val action = DeviceFactory.getDeviceManager(mBuilder)
        if (action == null) {
            ifViewAttached { it.showError(0, null, DeviceWifiException()) }
            return
        }
        mCompositeDisposable.add(
            Observable.fromCallable { work(action) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ done(it) }, { e -> ifViewAttached { it.showError(0, e.message, e) } })
        )
    }
}
