/*
 * Lists the option entries of a menu; each row shows the option's id, and a check mark appears
 * only on rows whose isSelected is true. Assigning items redraws the list. A click passes the
 * item, its position and the clicked view to itemClickListener.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseViewHolder
import listener.OnItemClickListener

class SettingPopListAdapter : RecyclerView.Adapter<SettingPopListAdapter.SettingViewHolder>() {

    /**
     * A null list gives zero rows, and every assignment triggers a full redraw.
     */
    var items: List<WiFiMenuInfo.ItemBean.MenuListBean.OptionBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var itemClickListener: OnItemClickListener<WiFiMenuInfo.ItemBean.MenuListBean.OptionBean>? =
        null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.pop_item_setting_value, parent, false)
        return SettingViewHolder(view)
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        holder.bindPosition(position)
    }

    inner class SettingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val checkView: ImageView = findView(R.id.item_check) as ImageView
        val valueView: TextView = findView(R.id.item_value) as TextView

        init {
            // The click is forwarded only when a listener is set and the row has a position.
            itemView.setOnClickListener {
                // The position is read once, so the same value both indexes items and goes to the
                // listener.
                val position = adapterPosition
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener!!.onItemClick(items!![position], position, it)
                }
            }
        }

        override fun bindPosition(position: Int) {
            // The catch is empty, so if binding throws, the row keeps whatever its recycled views
            // last showed.
            try {
                val item = items!![position]
                // INVISIBLE keeps the check mark's space, so unselected rows keep the same layout
                // as selected ones.
                checkView.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
                valueView.text = item.id
            } catch (e: Exception) {

            }

        }
    }
}
