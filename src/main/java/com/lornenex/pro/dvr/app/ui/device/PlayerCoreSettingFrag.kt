/*
 * Shows the available player cores as a selectable list and passes taps to the presenter. The
 * presenter is asked for the cores once lazy view init runs. It answers through showPlayerCores to
 * fill the list or through updateItem to swap a single row, which is how selection changes get
 * redrawn. The adapter keeps its own copy of the rows, and a row shows its check icon only while
 * its item is marked selected.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lornenex.pro.dvr.app.base.BaseViewHolder
import entity.PlayerCoreItem
import listener.OnItemClickListener
import player.PlayerCorePresenter
import player.PlayerCoreView

/**
 * @描述 播放内核切换界面
 */
class PlayerCoreSettingFrag : BaseMVPFragment<PlayerCoreView, PlayerCorePresenter>(), PlayerCoreView {

    private lateinit var recyclerView: RecyclerView
    private var adapter: PlayerChooseListAdapter? = null

    /**
     * Created on first tap; only the position reaches the presenter, so the presenter's indexes
     * must match the order of the cores it last sent to showPlayerCores.
     */
    private val clickListener by lazy {
        object : OnItemClickListener<PlayerCoreItem> {
            override fun onItemClick(entity: PlayerCoreItem, position: Int, view: View) {
                presenter.selectCore(position)
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_player_core
    }

    override fun createPresenter(): PlayerCorePresenter {
        return PlayerCorePresenter(requireContext())
    }

    /**
     * The list is wired here, before onLazyInitView asks for data, so the adapter exists when
     * items arrive; the !! throws if the divider drawable cannot be loaded.
     */
    override fun initToolbar() {
        super.initToolbar()
        recyclerView = findViewById(R.id.recycler_player_core_list)
        adapter = PlayerChooseListAdapter()
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.setting_divider)!!)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(decoration)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        presenter.loadPlayerCores()
    }


    override fun updateItem(index: Int, item: PlayerCoreItem) {
        adapter?.replaceItem(index, item)
    }

    override fun showPlayerCores(list: MutableList<PlayerCoreItem>) {
        adapter?.setItems(list)
    }


    /**
     * 定义播放内核 Adapter
     */
    private inner class PlayerChooseListAdapter :
        RecyclerView.Adapter<PlayerChooseListAdapter.ItemViewHolder>() {
        /**
         * Holds the rows apart from any list the presenter passes, so later changes to the
         * presenter's list show only after setItems is called again.
         */
        private val items = mutableListOf<PlayerCoreItem>()

        fun setItems(list: MutableList<PlayerCoreItem>) {
            // Identity check: a different list has its contents copied in, while passing the
            // adapter's own list takes the branches below.
            if (list !== items) {

                items.clear()
                if (list.isNotEmpty())
                    items.addAll(list)
            } else if (list.isNotEmpty()) {
                // the list is the backing list itself, so copy it before clearing
                val copy = ArrayList(list)
                items.clear()
                items.addAll(copy)
            } else {
                items.clear()
            }
            notifyDataSetChanged()

        }

        /**
         * Indexes at or past the end are ignored, e.g. index 3 with 3 rows changes nothing;
         * otherwise only that one row is redrawn.
         */
        fun replaceItem(index: Int, item: PlayerCoreItem) {
            if (index >= items.size) {
                return
            }

            items[index] = item
            notifyItemChanged(index)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

            holder.bindPosition(position)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemView = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_player_core, parent, false)
            return ItemViewHolder(itemView)
        }

        inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(R.id.tv_item_name)
            val selectedIcon: AppCompatImageView = itemView.findViewById(R.id.iv_is_selected)

            /**
             * The row is read from adapterPosition at click time, so a recycled holder reports the
             * item it currently shows.
             */
            init {
                itemView.setOnClickListener {
                    val listener = clickListener
                    val item = items[adapterPosition]
                    listener.onItemClick(item, adapterPosition, it)
                }
            }

            /**
             * INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned whether
             * or not the row is selected.
             */
            override fun bindPosition(position: Int) {
                val item = items[position]
                nameView.text = item.name
                if (item.isSelected) {
                    selectedIcon.visibility = View.VISIBLE
                } else {
                    selectedIcon.visibility = View.INVISIBLE
                }
            }
        }
    }


}
