package g3

import android.view.View
import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo

/** The dashcam's settings list as SettingListPresenter drives it. */
interface SettingListView : MvpView {
    fun showSettingItems(items: List<DeviceSettingItemInfo>)
    fun updateItem(position: Int)
    fun showPopMenu(optionList: List<WiFiMenuInfo.ItemBean.MenuListBean.OptionBean>, view: View, itemPosition: Int)
    /** null: the dashcam has one disk; else the disks to pick the one to format. */
    fun showDiskOptions(optionList: ArrayList<SdCardInfo.ListBean.OptionBean>?)
    fun onFormatSuccess()
    /** The WiFi name or password was set (or refused). */
    fun onDvrSettingResult(success: Boolean)
    fun onDvrResult(success: Boolean)
    fun onWifiRestart()
    fun onResetSuccess()
    fun onEmpty()
}
