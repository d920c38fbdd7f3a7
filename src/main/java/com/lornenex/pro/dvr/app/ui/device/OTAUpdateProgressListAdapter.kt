/*
 * Renders OTA update steps as RecyclerView rows, each showing a name, an optional two-layer
 * progress bar, a name color and icon background chosen by the item's state and position, and
 * underlined result text that shows only for state -1. replaceItems copies the caller's list into
 * the adapter's own list and redraws every row. bindPosition reads that list by position, so a
 * change takes effect only through replaceItems or a later notify call. A click on the result text
 * reaches mItemClickListener only once that listener has been assigned.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import entity.OtaProgressInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseViewHolder
import listener.OnItemClickListener

/**
 * 版本更新适配器
 */
class OTAUpdateProgressListAdapter : RecyclerView.Adapter<OTAUpdateProgressListAdapter.OTAProgressInfoViewHolder>() {

    /**
     * The adapter keeps this one list instance and replaceItems changes its contents in place;
     * assigning a new list here skips notifyDataSetChanged.
     */
    var items = mutableListOf<OtaProgressInfo>()

    /**
     * When the argument is this.items itself, clearing first would empty the source before addAll,
     * so that case copies into temp first. An empty argument leaves the list empty either way.
     */
    fun replaceItems(items: List<OtaProgressInfo>) {
        if (this.items !== items) {
            this.items.clear()
            if (!items.isNullOrEmpty()) {
                this.items.addAll(items)
            }
        } else {
            if (!items.isNullOrEmpty()) {
                val temp = ArrayList(items)
                this.items.clear()
                this.items.addAll(temp)
            } else {
                this.items.clear()
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Left unassigned until a caller sets it; the click handler checks isInitialized, so clicks
     * before that are ignored.
     */
    lateinit var mItemClickListener: OnItemClickListener<OtaProgressInfo>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OTAProgressInfoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_ota_progress, parent, false)
        return OTAProgressInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: OTAProgressInfoViewHolder, position: Int) {
        holder.bindPosition(position)
    }

    inner class OTAProgressInfoViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        val stateIcon: AppCompatImageView = findView(R.id.iv_progress_state) as AppCompatImageView
        val nameView: TextView = findView(R.id.tv_progress_name) as TextView
        val resultView: TextView = findView(R.id.tv_progress_result) as TextView
        val progressBar: ProgressBar = findView(R.id.pg_ota_progress_bar) as ProgressBar

        init {
            // The result text is made visible only for state -1 rows, so in practice only those
            // rows produce this click.
            resultView.setOnClickListener {
                // NO_POSITION comes up while the row is being removed or the data is changing;
                // indexing items with it would fail.
                if (adapterPosition != RecyclerView.NO_POSITION && ::mItemClickListener.isInitialized) mItemClickListener.onItemClick(
                    items[adapterPosition],
                    adapterPosition,
                    it
                )
            }
        }

        override fun bindPosition(position: Int) {
            val item = items[position]
            nameView.text = item.name
            // In mode 1 the secondary progress follows item.progress, and the primary progress
            // jumps to 100 only on completion. For example, 40 gives secondary 40 and primary 0,
            // while 100 fills both. Any other mode hides the bar but keeps its space.
            if (item.progressMode == 1) {//需要显示进度
                if (progressBar.visibility != View.VISIBLE) {
                    progressBar.visibility = View.VISIBLE
                }
                progressBar.secondaryProgress = item.progress
                if (item.progress == 100) {
                    progressBar.progress = 100
                } else {
                    progressBar.progress = 0
                }
            } else {
                progressBar.visibility = View.INVISIBLE
            }
            // Holders are recycled, so this reset clears a VISIBLE state left by an earlier state
            // -1 row before the state branch below decides again.
            resultView.visibility = View.INVISIBLE
            resultView.text = item.resultText

            // States 0 and 1 and the fallback branch pick the _0 drawable for the first row and
            // the _1 drawable for the others. State -1 uses fail_0 at every position. Any value
            // other than 0, 1 or -1 takes the fallback branch.
            when (item.state) {
                0 -> {
                    nameView.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.ota_state_normal
                        )
                    )
                    if (position == 0) {
                        stateIcon.setBackgroundResource(R.drawable.shape_ota_progress_normal_0)
                    } else {
                        stateIcon.setBackgroundResource(R.drawable.shape_ota_progress_normal_1)
                    }
                }
                1 -> {
                    nameView.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.main_color
                        )
                    )
                    if (position == 0) {
                        stateIcon.setBackgroundResource(R.drawable.shape_ota_progress_running_0)
                    } else {
                        stateIcon.setBackgroundResource(R.drawable.shape_ota_progress_running_1)
                    }
                }
                -1 -> {
                    // Assigning flags replaces every paint flag with underline alone, which also
                    // clears anti-aliasing; the next line turns it back on.
                    resultView.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
                    resultView.paint.isAntiAlias = true
                    resultView.visibility = View.VISIBLE

                    nameView.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.ota_state_error
                        )
                    )
                    stateIcon.setBackgroundResource(R.drawable.shape_ota_progress_fail_0)
                }
                else -> {
                    nameView.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.ota_state_success
                        )
                    )
                    if (position == 0) {
                        stateIcon.setBackgroundResource(R.drawable.shape_ota_progress_success_0)
                    } else {
                        stateIcon.setBackgroundResource(R.drawable.shape_ota_progress_success_1)
                    }
                }
            }
            // This runs after the state branch, so the last row's icon is replaced by the _last
            // variant. A one-item list has position 0 as its last row, so it gets _last rather
            // than _0, for example running_last for state 1.
            if (position == items.size - 1) {
                when (item.state) {
                    0 -> {
                        stateIcon.setBackgroundResource(R.drawable.shape_ota_progress_normal_last)
                    }
                    1 -> {
                        stateIcon.setBackgroundResource(R.drawable.shape_ota_progress_running_last)
                    }
                    -1 -> {
                        stateIcon.setBackgroundResource(R.drawable.shape_ota_progress_fail_last)
                    }
                    else -> {
                        stateIcon.setBackgroundResource(R.drawable.shape_ota_progress_success_last)
                    }

                }
            }

        }
    }

}
