/*
 * Shows setting rows in a RecyclerView. Each item's fetchItemType picks one of five row layouts,
 * and a matching inner view holder binds it. Item identity and change detection come from
 * SettingDiffCallback, which is passed to the base adapter. All holders except group ones get
 * bindClickListeners when they are created, and every holder gets it again on each bind. If
 * reading a type or binding a row throws, the adapter clears its whole list and logs the error.
 */
package com.lornenex.pro.dvr.app.ui.device.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.bean.SettingItemContent
import com.lornenex.pro.dvr.app.databinding.ItemSettingDividerBinding
import com.lornenex.pro.dvr.app.databinding.ItemSettingIconBinding
import com.lornenex.pro.dvr.app.databinding.ItemSettingSwitchBinding
import com.lornenex.pro.dvr.app.databinding.ItemSettingValueBinding
import com.lornenex.pro.dvr.app.databinding.PopItemSettingValueBinding
import com.lornenex.pro.dvr.app.widget.adapter.BaseListAdapter
import com.lornenex.pro.dvr.app.widget.adapter.BaseViewHolder

/**
 * 设置管理列表适配器
 * 继承自BaseListAdapter
 */
class SettingListAdapter :
    BaseListAdapter<SettingItemContent, BaseViewHolder<SettingItemContent>>(SettingDiffCallback()) {

    init {
        // 添加子项点击支持
        addChildClickViewIds(R.id.fl_item_content)
    }

    /**
     * The values returned here are the keys that onCreateViewHolder switches on: 1, 2, 4, 5, and
     * anything else. An out-of-range position or a failed cast lands in the catch.
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            val item = currentList[position] as SettingItemContent
            item.fetchItemType()
        } catch (e: Exception) {
            // 获取失败时清空列表，并返回日志写入结果
            clear()
            Log.e("SettingManagerListAdapter", "获取ViewType异常: position=$position, error=${e.message}", e)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<SettingItemContent> {
        val inflater = LayoutInflater.from(parent.context)
        // 1: 分组, 2: 更多, 4: 开关, 5: 选项, 其他: 数值
        val binding = when (viewType) {
            1 -> {
                ItemSettingDividerBinding.inflate(inflater, parent, false)
            }

            2 -> {
                ItemSettingIconBinding.inflate(inflater, parent, false)
            }

            4 -> {
                ItemSettingSwitchBinding.inflate(inflater, parent, false)
            }

            5 -> {
                PopItemSettingValueBinding.inflate(inflater, parent, false)
            }

            else -> {
                ItemSettingValueBinding.inflate(inflater, parent, false)
            }
        }

        // This when must use the same viewType keys as the inflation above. Each cast assumes the
        // binding that was inflated for that key, so a mismatch would throw ClassCastException.
        return when (viewType) {
            1 -> {
                // Group rows are the only ones created without a bindClickListeners call.
                GroupViewHolder(binding as ItemSettingDividerBinding)
            }

            2 -> {
                MoreViewHolder(binding as ItemSettingIconBinding).also {
                    bindClickListeners(it, viewType)
                }
            }

            4 -> {
                SwitchViewHolder(binding as ItemSettingSwitchBinding).also {
                    bindClickListeners(it, viewType)
                }
            }

            5 -> {
                OptionViewHolder(binding as PopItemSettingValueBinding).also {
                    bindClickListeners(it, viewType)
                }
            }

            else -> {
                NormalViewHolder(binding as ItemSettingValueBinding).also {
                    bindClickListeners(it, viewType)
                }
            }
        }
    }

    /**
     * Binds the data first, then the listeners, using the type recomputed for this position. An
     * exception from getItem, bind or the listener setup empties the whole list.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<SettingItemContent>, position: Int) {
        try {
            val item = getItem(position)
            holder.bind(item)
            bindClickListeners(holder, getItemViewType(position))
        } catch (e: Exception) {
            clear()
            Log.e("SettingManagerListAdapter", "onBindViewHolder异常: position=$position, error=${e.message}", e)
        }
    }

    inner class MoreViewHolder(val binding: ItemSettingIconBinding) :
        BaseViewHolder<SettingItemContent>(binding.root) {

        /**
         * A name of -1 means there is no string resource id, so the raw fetchOriginItem text is
         * shown. Any other value goes to setText as a resource id.
         */
        override fun bind(data: SettingItemContent) {
            // 设置标题
            if (data.fetchItemName() == -1) {
                binding.tvSettingName.text = data.fetchOriginItem()
            } else {
                binding.tvSettingName.setText(data.fetchItemName())
            }

            // 设置值
            binding.settingValue.text = data.fetchItemVal()
        }
    }

    inner class SwitchViewHolder(val binding: ItemSettingSwitchBinding) :
        BaseViewHolder<SettingItemContent>(binding.root) {

        /**
         * Uses the same -1 title fallback. The switch shows its on/off look only through the
         * view's selected state.
         */
        override fun bind(data: SettingItemContent) {
            // 设置标题
            if (data.fetchItemName() == -1) {
                binding.tvSettingName.text = data.fetchOriginItem()
            } else {
                binding.tvSettingName.setText(data.fetchItemName())
            }

            // 设置开关状态
            binding.ivSettingSwitch.isSelected = data.fetchSelected()
        }
    }

    inner class OptionViewHolder(val binding: PopItemSettingValueBinding) :
        BaseViewHolder<SettingItemContent>(binding.root) {

        /**
         * Option rows show only the value, with no title. INVISIBLE rather than GONE keeps the
         * check icon's space in the layout whether the row is selected or not.
         */
        override fun bind(data: SettingItemContent) {
            // 设置标题
            binding.valueText.text = data.fetchItemVal()

            // 设置选中状态
            binding.checkIcon.visibility = if (data.fetchSelected()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    inner class NormalViewHolder(val binding: ItemSettingValueBinding) :
        BaseViewHolder<SettingItemContent>(binding.root) {

        /**
         * Uses the same -1 title fallback as the other titled rows.
         */
        override fun bind(data: SettingItemContent) {
            // 设置标题
            if (data.fetchItemName() == -1) {
                binding.tvSettingName.text = data.fetchOriginItem()
            } else {
                binding.tvSettingName.setText(data.fetchItemName())
            }

            // 设置值
            binding.settingValue.text = data.fetchItemVal()
        }
    }

    /**
     * The binding is a plain parameter, not a property, because bind never touches its views.
     */
    inner class GroupViewHolder(itemBinding: ItemSettingDividerBinding) :
        BaseViewHolder<SettingItemContent>(itemBinding.root) {

        override fun bind(data: SettingItemContent) {
            // 分组项只需要显示分割线，不需要特殊绑定
        }
    }
}
