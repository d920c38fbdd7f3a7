/*
 * Routes a tap on a settings row by its item ID. Each listed ID opens a screen, a dialog or a
 * presenter action and then returns early. Every other row records its position and asks the
 * presenter to show its option popup.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.content.Intent
import android.view.View
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import listener.OnItemClickListener
import g3.SettingListPresenter

class SettingItemClickListener(private val frag: SettingListFrag) :
    OnItemClickListener<DeviceSettingItemInfo> {
    override fun onItemClick(entity: DeviceSettingItemInfo, position: Int, v: View) {
        when (entity.itemId) {
            "8018" -> {
                frag.start(DiskInfoFrag())
                return
            }
            "3011" -> {
                frag.showResetDvrDialog()
                return
            }
            "3010" -> {
                (frag.presenter as SettingListPresenter).resetWifi()
                return
            }
            "3003" -> {
                // For one specific application package, this row does nothing.
                if (frag.requireContext().packageName != "com.calvimex.dvrpv.renshi") {
                    frag.showWifiSsidDialog()
                }
                return
            }
            "3004" -> {
                frag.showWifiPwdDialog()
                return
            }
            "3012" -> {
                // Taps on this ID do nothing and never reach the option popup.
                return
            }
            "2104" -> {
                frag.startActivity(Intent(frag.requireContext(), SettingPlateNumberAct::class.java))
                return
            }
        }
        // Stored first, since PopOptionClickListener later reads it to know which row the chosen
        // option belongs to.
        frag.selectedPosition = position
        (frag.presenter as SettingListPresenter).showOptionMenu(
            entity.optionList,
            entity.itemValue, v
        )
    }
}
