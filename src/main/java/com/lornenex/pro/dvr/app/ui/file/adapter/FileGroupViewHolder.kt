/*
 * Binds a group header row by showing the entry's groupTitle, printing and swallowing any
 * exception raised while setting it.
 */
package com.lornenex.pro.dvr.app.ui.file.adapter

import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.pro.dvr.app.databinding.ItemFileGroupBinding
import com.lordenor.lib.recyclerview.adapter.BaseViewHolder

class FileGroupViewHolder(
    private val itemBinding: ItemFileGroupBinding
) : BaseViewHolder<FileInfo>(itemBinding.root) {
    override fun bindData(data: FileInfo) {
        try {
            itemBinding.tvGroupTitle.text = data.groupTitle
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
