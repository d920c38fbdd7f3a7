/*
 * Binds one file entry into a list cell. It shows or hides the video flag, a tag icon, a
 * downloaded marker and the edit-mode check overlay. Then it loads the thumbnail with Glide and
 * reports the outcome to FileLoader. Visibility is set explicitly in every branch because recycled
 * cells keep whatever state the previous bind left.
 */
package com.lornenex.pro.dvr.app.ui.file.adapter

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.databinding.ItemFileContentBinding
import com.lornenex.pro.dvr.app.mvp.file.model.FileLoader
import com.lordenor.lib.recyclerview.adapter.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The folder is fixed per holder, so every row this holder binds is judged against the same
 * folderInfo.
 */
class FileContentViewHolder(
    private val itemBinding: ItemFileContentBinding,
    private val folderInfo: FolderInfo
) : BaseViewHolder<FileInfo>(itemBinding.root) {
    override fun bindData(data: FileInfo) {
        // An exception anywhere is printed and the remaining steps are skipped, so the cell keeps
        // views from its previous bind.
        try {
            // The video flag is only shown for folders 102 and 202
            itemBinding.ivVideoFlag.visibility =
                if (folderInfo.cardFolderId == 102L ||
                    folderInfo.cardFolderId == 202L) View.VISIBLE
                else View.INVISIBLE
            // The first substring match wins, in the order crop, watermark, parking, so a path
            // such as "x_crop_watermark" gets the crop tag. A null path fails all three tests and
            // hides the tag.
            if (data.filePath?.contains("crop") == true) {
                itemBinding.ivTag.visibility = View.VISIBLE
                Glide.with(itemBinding.ivTag).asDrawable().dontAnimate().load(R.drawable.tag_crop).into(itemBinding.ivTag)
            } else if (data.filePath?.contains("watermark") == true) {
                itemBinding.ivTag.visibility = View.VISIBLE
                Glide.with(itemBinding.ivTag).asDrawable().dontAnimate().load(R.drawable.tag_watermark).into(itemBinding.ivTag)
            } else if(data.filePath?.contains("parking") == true) {
                itemBinding.ivTag.visibility = View.VISIBLE
                Glide.with(itemBinding.ivTag).asDrawable().dontAnimate().load(R.drawable.ic_parking_tag).into(itemBinding.ivTag)
            } else {
                itemBinding.ivTag.visibility = View.INVISIBLE
            }
            // This reads the tag visibility set just above, so it must stay after the tag branch.
            // The marker shows only for folderId 20 with a non-empty localPath and no tag.
            itemBinding.ivDownloaded.visibility = if (folderInfo.folderId == 20L
                && !data.localPath.isNullOrEmpty() && itemBinding.ivTag.visibility == View.INVISIBLE) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            if (data.isEditing) {
                itemBinding.ivCheck.visibility = View.VISIBLE
                itemBinding.viewCheckCover.visibility = View.VISIBLE
            } else {
                itemBinding.viewCheckCover.visibility = View.GONE
                itemBinding.ivCheck.visibility = View.INVISIBLE
            }
            // The checked state is applied even outside edit mode, so it is already correct when
            // the check icon reappears.
            itemBinding.ivCheck.isSelected = data.isChecked
            Glide.with(itemBinding.root.context)
                .load(if (data.thumbnailPath.isNullOrEmpty()) R.drawable.file_place_holder else data.thumbnailPath)
                .placeholder(R.drawable.file_place_holder)
                .error(R.drawable.file_place_holder)
                .centerCrop()
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Placeholder-only loads are filtered out here, so FileLoader hears of
                        // success only for a real thumbnail.
                        if (!data.thumbnailPath.isNullOrEmpty()) {
                            FileLoader.getInstance(itemBinding.ivThumbnail.context).onThumbnailResult(null, true)
                        }
                        // Returning false lets Glide put the drawable into the target itself.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure FileLoader gets the file itself, unlike the success path,
                        // which passes null.
                        FileLoader.getInstance(itemBinding.ivThumbnail.context).onThumbnailResult(data, false)
                        Log.e("TAG", "onLoadFailed: model[$model]" )
                        // Returning false lets Glide show the error drawable.
                        return false
                    }

                })
                .into(itemBinding.ivThumbnail)
            itemBinding.tvFileName.text = data.displayName
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "FileContentViewHolder"
    }
}
