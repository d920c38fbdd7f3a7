package presenter

import com.lordenor.lib.mvp.MvpView
import com.lornenex.pro.dvr.app.bean.SettingItemContent

/** The option list of one dashcam setting (DeviceOptionListAct) as DeviceSettingPresenter drives it. */
interface DeviceSettingView : MvpView {
    /** The dashcam refused a setting. */
    fun onDeviceFailure()
    fun showWifiInfo(ssid: String, password: String)
    /** One row changed in place (the screen refreshes it on the CGI family only). */
    fun onItemUpdated(itemContent: SettingItemContent)
    fun onDataLoaded(dataList: List<SettingItemContent>)
}
