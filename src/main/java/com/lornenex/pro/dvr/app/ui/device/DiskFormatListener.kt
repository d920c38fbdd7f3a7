/*
 * Closes the disk-format dialog when an option is chosen, then has the settings fragment confirm
 * formatting that option's index, passed as text.
 */
package com.lornenex.pro.dvr.app.ui.device

import com.lornenex.app.lib.device.module.SdCardInfo

class DiskFormatListener(
    private val dialog: DiskFormatDialogFrag,
    private val settingFrag: SettingListFrag
) : DiskFormatDialogFrag.OnOptionSelectedListener {
    override fun onOptionSelected(optionInfo: SdCardInfo.ListBean.OptionBean) {
        dialog.dismiss()
        settingFrag.showFormatSdDialog(optionInfo.index.toString())
    }

}
