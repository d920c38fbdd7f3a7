package g3

import android.content.Context
import android.view.View
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.exception.DeviceWifiException
import com.lornenex.app.lib.device.factory.DeviceAction
import com.lornenex.app.lib.device.impl.DashcamMenuOptionImpl
import com.lornenex.app.lib.device.impl.DashcamMenuSetInfoImpl
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.ItemType
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import com.lornenex.app.lib.novatek.control.impl.cmd.DeviceSettingImpl
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekDeviceControlImpl
import com.lornenex.pro.dvr.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The dashcam's settings: the menu options (3031) and current values (3014) read from the
 * dashcam become the rows (WiFi name and password first, then each menu with its current option,
 * then SD card, format, reset and firmware rows); picking an option sends it and updates the row.
 */
class SettingListPresenter(context: Context) : BaseMvpPresenter<SettingListView>(context, DeviceConstants.BASE_URL) {
    private val items = ArrayList<DeviceSettingItemInfo>()

    fun getFragmentTag(): String = SettingListPresenter::class.java.name

    fun loadSettingList() = refreshSettingList()

    fun refreshSettingList() {
        run({ action ->
            // Status (3014) before options (3031): DeviceMenuXmlRecorder pairs each 3031 reply with the 3014 before it.
            action.getSettingStatusInfoSync()
            action.getSettingOptionInfoSync()
            buildItems(action)
        }) { list ->
            items.clear()
            items.addAll(list)
            ifViewAttached { if (list.isEmpty()) it.onEmpty() else it.showSettingItems(ArrayList(items)) }
        }
    }

    fun showOptionMenu(menuList: WiFiMenuInfo.ItemBean.MenuListBean?, itemValue: String, view: View) {
        val options = menuList?.option ?: return
        for (option in options) option.isSelected = option.id == itemValue
        val position = items.indexOfFirst { it.optionList === menuList }
        ifViewAttached { it.showPopMenu(options, view, position) }
    }

    fun updateSettingOption(position: Int, option: WiFiMenuInfo.ItemBean.MenuListBean.OptionBean) {
        val item = items.getOrNull(position) ?: return
        val action = deviceAction() ?: return
        subscribe(action.deviceSetting(item.itemId, option.index, "")) {
            DashcamMenuSetInfoImpl.values[item.itemId] = option.index
            item.itemValue = option.id ?: ""
            ifViewAttached { v ->
                v.updateItem(position)
                v.onDvrResult(true)
            }
        }
    }

    fun setWifiSsid(ssid: String) {
        val action = deviceAction() ?: return
        subscribe(action.setDeviceSSID(ssid)) { ifViewAttached { it.onDvrSettingResult(true) } }
    }

    fun setWifiPassword(password: String) {
        val action = deviceAction() ?: return
        subscribe(action.deviceSetPwd(password)) { ifViewAttached { it.onDvrSettingResult(true) } }
    }

    fun restartWifi() {
        val action = deviceAction() ?: return
        subscribe(action.deviceWiFiRestart()) { ifViewAttached { it.onDvrResult(true) } }
    }

    /** The format row: the disks to pick from when the dashcam has several, else straight to format. */
    fun resetWifi() {
        run({ action -> sdOptions(action) }) { options ->
            ifViewAttached { it.showDiskOptions(if (options.size > 1) options else null) }
        }
    }

    fun formatSdCard(index: String) {
        val action = deviceAction() ?: return
        subscribe(action.formatSd(index)) { ifViewAttached { it.onFormatSuccess() } }
    }

    /** After the reset the dashcam holds its defaults: the rows are read again. */
    fun resetDevice() {
        run({ action -> action.resetFactory("") }) {
            ifViewAttached { it.onResetSuccess() }
            refreshSettingList()
        }
    }

    private fun deviceAction(): DeviceAction? {
        val action = DeviceFactory.getDeviceManager(mBuilder)
        if (action == null) ifViewAttached { it.showError(0, null, DeviceWifiException()) }
        return action
    }

    private fun <T : Any> run(work: (DeviceAction) -> T, done: (T) -> Unit) {
        val action = deviceAction() ?: return
        subscribe(Observable.fromCallable { work(action) }, done)
    }

    private fun <T : Any> subscribe(source: Observable<T>, done: (T) -> Unit) {
        mCompositeDisposable.add(
            source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ done(it) }, { e -> ifViewAttached { it.showError(0, e.message, e) } })
        )
    }

    private fun sdOptions(action: DeviceAction): ArrayList<SdCardInfo.ListBean.OptionBean> {
        val list = ArrayList<SdCardInfo.ListBean.OptionBean>()
        if (action is NovatekDeviceControlImpl) {
            runCatching { action.executeSync("8018", clazz = SdCardInfo::class.java) }.getOrNull()?.list?.option?.let { list.addAll(it) }
        }
        return list
    }

    private fun buildItems(action: DeviceAction): List<DeviceSettingItemInfo> {
        val list = ArrayList<DeviceSettingItemInfo>()
        // The command-id family's connect reads the WiFi info (3029); the CGI family's does not, so it is read here once.
        val wifi = action.getDeviceWiFiInfoByCache() ?: runCatching { action.getDeviceWiFiInfo(false).blockingFirst() }.getOrNull()
        list.add(DeviceSettingItemInfo("3003", text(R.string.alert_reset_wifi_ssid), itemValue = wifi?.ssid ?: "", type = ItemType.TXT))
        list.add(DeviceSettingItemInfo("3004", text(R.string.alert_reset_wifi_pwd), itemValue = "********", type = ItemType.TXT))
        list.add(DeviceSettingItemInfo("2", type = ItemType.DIVIDER))
        val values = synchronized(DashcamMenuSetInfoImpl.values) { HashMap(DashcamMenuSetInfoImpl.values) }
        val names = DeviceSettingImpl(mBuilder)
        for (menu in DashcamMenuOptionImpl.options?.itemList.orEmpty()) {
            val cmd = menu.cmd ?: continue
            val menuList = WiFiMenuInfo.ItemBean.MenuListBean()
            menuList.option = menu.menuList?.option.orEmpty().map { o ->
                WiFiMenuInfo.ItemBean.MenuListBean.OptionBean().apply {
                    index = o.index
                    id = o.id
                }
            }
            val current = menuList.option.firstOrNull { it.index == values[cmd] } ?: continue
            val label = names.getItemName(cmd)
            list.add(DeviceSettingItemInfo(cmd, if (label == -1) menu.name ?: cmd else text(label), itemValue = current.id ?: "", optionList = menuList, type = ItemType.TXT_ARROW))
        }
        list.add(DeviceSettingItemInfo("4", type = ItemType.DIVIDER))
        // The card's space is a command-id query (8018 / 3017); the CGI family's cgis give only the card's state.
        if (action is NovatekDeviceControlImpl) list.add(DeviceSettingItemInfo("8018", text(R.string.setting_sd_info), type = ItemType.TXT_ARROW))
        list.add(DeviceSettingItemInfo("3010", text(R.string.setting_format_sd), type = ItemType.TXT_ARROW))
        list.add(DeviceSettingItemInfo("3011", text(R.string.setting_reset_dvr), type = ItemType.TXT_ARROW))
        runCatching { action.getFWVersionByCache().blockingFirst() }.getOrNull()?.let { fw ->
            list.add(DeviceSettingItemInfo("3012", text(R.string.setting_fw_version), itemValue = fw.fwVersion?.ifEmpty { null } ?: fw.version ?: "", type = ItemType.TXT))
        }
        return list
    }

    private fun text(id: Int): String = mContext.getString(id)
}
