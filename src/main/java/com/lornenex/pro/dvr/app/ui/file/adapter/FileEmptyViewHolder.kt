/*
 * Fills the empty-state row for a folder with no files. The folder's cardFolderId alone picks the
 * photo or movie icon and hint; the bound FileInfo is not read.
 */
package com.lornenex.pro.dvr.app.ui.file.adapter

import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.databinding.ItemFileEmptyBinding
import com.lordenor.lib.recyclerview.adapter.BaseViewHolder
import com.bumptech.glide.Glide

class FileEmptyViewHolder(
    private val itemBinding: ItemFileEmptyBinding,
    private val folderInfo: FolderInfo
) : BaseViewHolder<FileInfo>(itemBinding.root) {
    override fun bindData(data: FileInfo) {
        // Folders 103 and 203 hold photos, all others videos
        itemBinding.tvEmptyHint.text = if (folderInfo.cardFolderId == 103L || folderInfo.cardFolderId == 203L) {
            // The icon load runs as a side effect inside the branch, and the branch's last
            // expression, the hint string, becomes the text.
            Glide.with(itemBinding.ivEmpty).asDrawable().load(R.drawable.icon_no_photo).into(itemBinding.ivEmpty)
            itemBinding.tvEmptyHint.context.resources.getString(R.string.album_no_photo_hint)
        } else {
            Glide.with(itemBinding.ivEmpty).asDrawable().load(R.drawable.icon_no_movie).into(itemBinding.ivEmpty)
            itemBinding.tvEmptyHint.context.resources.getString(R.string.album_no_movie_hint)
        }
    }
}
