/*
 * Shows a settings list with four row layouts chosen from each item's ItemType. getItemViewType
 * turns the type into one of the TYPE_ constants, and onCreateViewHolder inflates the matching
 * layout. TxtIconViewHolder extends TxtViewHolder and adds an arrow that shows only for TXT_ARROW
 * items. Text, icon and switch rows pass clicks to itemClickListener with their item; divider rows
 * bind nothing and register no click.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.ItemType
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseViewHolder
import listener.OnItemClickListener

class SettingListAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * A null list counts as zero rows, and any assignment redraws every row.
     */
    var items: List<DeviceSettingItemInfo>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var itemClickListener: OnItemClickListener<DeviceSettingItemInfo>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_DIVIDER -> DividerHolder(inflater.inflate(R.layout.item_setting_divider, parent, false))
            TYPE_ICON -> TxtIconViewHolder(inflater.inflate(R.layout.item_setting_icon, parent, false))
            TYPE_TXT -> TxtViewHolder(inflater.inflate(R.layout.item_setting_value, parent, false))
            TYPE_SWITCH -> SwitchViewHolder(inflater.inflate(R.layout.item_setting_switch, parent, false))
            else -> {
                TxtIconViewHolder(
                    inflater.inflate(
                        R.layout.item_setting_icon, parent, false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bindPosition(position)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * RecyclerView asks only for positions below getItemCount, so items is non-null here. Any type
     * not listed, such as TXT_ARROW, maps to TYPE_ICON.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items!![position].type) {
            ItemType.DIVIDER -> TYPE_DIVIDER
            ItemType.TXT -> TYPE_TXT
            ItemType.SWITCH -> TYPE_SWITCH
            else -> TYPE_ICON
        }
    }

    /**
     * 设置View可见性
     */
    fun setViewVisibility(view: View?, visibility: Int) {
        if (view != null) {
            view.visibility = visibility
        }
    }

    open inner class TxtViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var nameView: TextView = findView(R.id.tv_setting_name) as TextView
        val valueView: TextView = findView(R.id.setting_value) as TextView

        init {
            itemView.setOnClickListener {
                // getOrNull returns null for NO_POSITION (-1) or for a position past the end of a
                // replaced list, so such clicks do nothing; a null listener also does nothing.
                items?.getOrNull(adapterPosition)?.let { item ->
                    itemClickListener?.onItemClick(item, adapterPosition, it)
                }
            }
        }

        override fun bindPosition(position: Int) {
            val item = items!![position]
            nameView.text = item.itemName
            valueView.text = item.itemValue
        }
    }

    open inner class TxtIconViewHolder(itemView: View) :
        TxtViewHolder(itemView) {
        /**
         * The nullable cast accepts a null lookup, and setViewVisibility then skips the view.
         */
        var arrowView: ImageView? = findView(R.id.iv_setting_arrow) as ImageView?
        override fun bindPosition(position: Int) {
            super.bindPosition(position)
            val item = items!![position]
            // Other types routed to this holder hide the arrow with GONE, which frees its space in
            // the row.
            if (item.type == ItemType.TXT_ARROW) {
                setViewVisibility(arrowView, View.VISIBLE)
            } else {
                setViewVisibility(arrowView, View.GONE)
            }

        }
    }

    inner class DividerHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bindPosition(position: Int) {
        }
    }

    open inner class SwitchViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var nameView: TextView = findView(R.id.tv_setting_name) as TextView
        var switchView: AppCompatImageView =
            findView(R.id.iv_setting_switch) as AppCompatImageView

        init {
            itemView.setOnClickListener {
                items?.getOrNull(adapterPosition)?.let { item ->
                    itemClickListener?.onItemClick(item, adapterPosition, it)
                }
            }
        }

        override fun bindPosition(position: Int) {
            val item = items!![position]
            nameView.text = item.itemName
            // The comparison ignores case, so "ON" or "On" selects the switch, and "off" or any
            // other value clears it.
            switchView.isSelected = item.itemValue.lowercase() == "on"
        }
    }

    /**
     * These codes link getItemViewType to onCreateViewHolder, and both must use the same values.
     */
    companion object {
        const val TYPE_DIVIDER = 0
        const val TYPE_ICON = 1
        const val TYPE_TXT = 2
        const val TYPE_SWITCH = 3
    }
}
