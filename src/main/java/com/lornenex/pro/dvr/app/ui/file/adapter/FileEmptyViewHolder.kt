package com.lornenex.pro.dvr.app.ui.file.adapter

import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.databinding.ItemFileEmptyBinding
import com.lordenor.lib.recyclerview.adapter.BaseViewHolder
import p2.b_2

/**
 * Row shown when a folder has no files. data is not read; only the folder decides the content.
 */
class FileEmptyViewHolder(
    private val itemBinding: ItemFileEmptyBinding,
    private val folderInfo: FolderInfo
) : BaseViewHolder<FileInfo>(itemBinding.root) {
    override fun bindData(data: FileInfo) {
        // Folders 103 and 203 hold photos, all others videos
        itemBinding.tvEmptyHint.text = if (folderInfo.cardFolderId == 103L || folderInfo.cardFolderId == 203L) {
            // The image load runs inside the if expression, whose value is the hint text assigned
            // above.
            b_2.k(itemBinding.ivEmpty).v().p(R.drawable.icon_no_photo).p1(itemBinding.ivEmpty)
            itemBinding.tvEmptyHint.context.resources.getString(R.string.album_no_photo_hint)
        } else {
            b_2.k(itemBinding.ivEmpty).v().p(R.drawable.icon_no_movie).p1(itemBinding.ivEmpty)
            itemBinding.tvEmptyHint.context.resources.getString(R.string.album_no_movie_hint)
        }
    }
}
