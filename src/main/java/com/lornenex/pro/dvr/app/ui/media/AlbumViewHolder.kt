/*
 * Binds one DeviceFileInfo into a media grid cell: lock icon, a name-based tag badge, a download
 * marker, selection checkbox, the thumbnail and the creation time. Any exception is printed and
 * swallowed, so a failure partway leaves the views set before it and skips the rest.
 */
package com.lornenex.pro.dvr.app.ui.media

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.RequestBuilder
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseRecViewHolder
import com.lornenex.pro.dvr.app.databinding.ItemMediaViewBinding

/** 相册条目 ViewHolder */
class AlbumViewHolder(
    private val binding: ItemMediaViewBinding,
    private val imageLoader: RequestBuilder<Drawable>,
    private val tagLoader: RequestBuilder<Drawable>,
    private val isRemote: Boolean,
) : BaseRecViewHolder<DeviceFileInfo>(binding.root) {

    override fun bind(data: DeviceFileInfo) {
        try {
            // INVISIBLE rather than GONE keeps the cell layout fixed whether or not the item is
            // locked.
            binding.albumLock.visibility = if (data.isLocked == 1) View.VISIBLE else View.INVISIBLE

            // 根据文件名显示对应的标签
            if (data.name.contains("crop")) {
                binding.ivTag.visibility = View.VISIBLE
                tagLoader.load(R.drawable.tag_crop).into(binding.ivTag)
            } else if (data.name.contains("watermark")) {
                binding.ivTag.visibility = View.VISIBLE
                tagLoader.load(R.drawable.tag_watermark).into(binding.ivTag)
            } else if (data.name.contains("parking")) {
                binding.ivTag.visibility = View.VISIBLE
                tagLoader.load(R.drawable.ic_parking_tag).into(binding.ivTag)
            } else {
                binding.ivTag.visibility = View.INVISIBLE
            }

            // Shown only for items from the remote device whose downloadState is 2.
            binding.albumDownloadStatus.visibility =
                if (isRemote && data.downloadState == 2) View.VISIBLE else View.INVISIBLE

            // In selection mode the cover and checkbox show; otherwise the cover is removed from
            // layout, while the checkbox keeps its space.
            if (data.isEnableSelector) {
                binding.albumCheckbox.visibility = View.VISIBLE
                binding.albumCheckboxCover.visibility = View.VISIBLE
            } else {
                binding.albumCheckboxCover.visibility = View.GONE
                binding.albumCheckbox.visibility = View.INVISIBLE
            }
            binding.albumCheckbox.isSelected = data.isSelected

            // 加载图片
            imageLoader.run {
                // Remote items load from thumbnailPath and local items from localPath, both
                // through the imageLoader parameter.
                if (isRemote) {
                    load(data.thumbnailPath)
                        .into(binding.ivMediaThumbnail)
                } else {
                    load(data.localPath)
                        .into(binding.ivMediaThumbnail)
                }
            }

            // 设置创建时间
            binding.albumLength.text = data.createTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
