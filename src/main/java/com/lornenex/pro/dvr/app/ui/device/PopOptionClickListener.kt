/*
 * Applies a tapped popup-menu option. The presenter updates the setting row that the fragment
 * recorded earlier in selectedPosition. Then the popup is dismissed if it exists and is still
 * showing.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.view.View
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import listener.OnItemClickListener
import g3.SettingListPresenter

class PopOptionClickListener(private val frag: SettingListFrag) :
    OnItemClickListener<WiFiMenuInfo.ItemBean.MenuListBean.OptionBean> {
    override fun onItemClick(item: WiFiMenuInfo.ItemBean.MenuListBean.OptionBean, position: Int, v: View) {
        (frag.presenter as SettingListPresenter).updateSettingOption(frag.selectedPosition, item)
        if (frag.popupWindow != null) {
            if (frag.popupWindow!!.isShowing) {
                frag.popupWindow!!.dismiss()
            }
        }
    }
}
