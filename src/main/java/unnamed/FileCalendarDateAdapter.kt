/*
 * Binds the day cells of the date filter. Each item's dayStartMillis gives the number shown, and
 * its flags set the label's selected state, its dimming and the cell's background drawable.
 * DIFF_CALLBACK matches old and new cells by day start and compares them with equals.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter4.BaseDifferAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.lornenex.ucam.feature.filemanager.R
import java.util.Calendar

/**
 * Day cells of the date filter's month grid. A selected day is drawn as a single cell or as the
 * left, middle or right part of a run of selected days; days without files and days of other
 * months are dimmed.
 */
class FileCalendarDateAdapter(diffCallback: DiffUtil.ItemCallback<FileCalendarDateItem>) :
    BaseDifferAdapter<FileCalendarDateItem, QuickViewHolder>(diffCallback) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_file_calendar_day_cell, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: FileCalendarDateItem?) {
        if (item == null) return
        val label = holder.getView<TextView>(R.id.tv_label)
        // The day number comes from a Calendar in the device's default time zone and locale.
        val day = Calendar.getInstance().apply { timeInMillis = item.dayStartMillis }.get(Calendar.DAY_OF_MONTH)
        // Days of other months keep their place in the grid but show no number.
        label.text = if (item.isNotCurrentMonth) "" else day.toString()
        label.isSelected = item.isSelected
        label.alpha = if (item.hasData) 1f else 0.35f
        // Unselected cells get the today ring or 0, which clears the background. Selected cells
        // take their shape from their neighbours: with days 3, 4 and 5 selected, day 3 is the left
        // part, day 4 the middle and day 5 the right part, and a lone selected day is single.
        val background = when {
            item.isNotCurrentMonth || !item.isSelected -> if (item.isToday) R.drawable.bg_file_date_picker_today_ring else 0
            item.isPreviousSelected && item.isNextSelected -> R.drawable.bg_file_date_picker_middle_selected
            item.isNextSelected -> R.drawable.bg_file_date_picker_left_selected
            item.isPreviousSelected -> R.drawable.bg_file_date_picker_right_selected
            else -> R.drawable.bg_file_date_picker_single_selected
        }
        holder.getView<android.view.View>(R.id.cell_root).setBackgroundResource(background)
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FileCalendarDateItem>() {
            // Cells are the same cell when their day start matches, so a change of selection
            // rebinds the cell in place.
            override fun areItemsTheSame(oldItem: FileCalendarDateItem, newItem: FileCalendarDateItem) =
                oldItem.dayStartMillis == newItem.dayStartMillis

            override fun areContentsTheSame(oldItem: FileCalendarDateItem, newItem: FileCalendarDateItem) =
                oldItem == newItem
        }
    }
}
