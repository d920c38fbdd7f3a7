/*
 * Binds a group header row by writing the item's groupName into its title; exceptions are printed
 * and ignored.
 */
package com.lornenex.pro.dvr.app.ui.media

import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.pro.dvr.app.base.BaseRecViewHolder
import com.lornenex.pro.dvr.app.databinding.ItemMediaHeaderBinding

/** 相册的头部 */
class GroupAlbumViewHolder(
    private val binding: ItemMediaHeaderBinding,
) : BaseRecViewHolder<DeviceFileInfo>(binding.root) {

    override fun bind(data: DeviceFileInfo) {
        try {
            binding.timeTitle.text = data.groupName
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
