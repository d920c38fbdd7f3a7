/*
 * Binds the placeholder row shown when an album has no media. The hint text and image are chosen
 * on each bind from the mediaType given at construction, and the bound DeviceFileInfo is never
 * read.
 */
package com.lornenex.pro.dvr.app.ui.media

import android.graphics.drawable.Drawable
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseRecViewHolder
import com.lornenex.pro.dvr.app.databinding.ItemMediaLocalEmptyBinding
import com.bumptech.glide.RequestBuilder

class AlbumEmptyViewHolder(
    private val itemMediaLocalEmptyBinding: ItemMediaLocalEmptyBinding,
    private val mediaType: Int,
    private val imageLoader: RequestBuilder<Drawable>
) : BaseRecViewHolder<DeviceFileInfo>(itemMediaLocalEmptyBinding.root) {

    override fun bind(data: DeviceFileInfo) {
        var text: String
        //类型 3 为照片
        if (mediaType == 3) {
            text = itemMediaLocalEmptyBinding.tvNoMediaTip.context.resources.getString(R.string.album_no_photo_hint)
            imageLoader.load(R.drawable.icon_no_photo).into(itemMediaLocalEmptyBinding.ivEmptyImg)
        } else {
            text = itemMediaLocalEmptyBinding.tvNoMediaTip.context.resources.getString(R.string.album_no_movie_hint)
            imageLoader.load(R.drawable.icon_no_movie).into(itemMediaLocalEmptyBinding.ivEmptyImg)
        }
        itemMediaLocalEmptyBinding.tvNoMediaTip.setText(text)
    }
}
