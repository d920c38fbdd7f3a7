/*
 * A LinearLayoutCompat that shows one month of day cells in a seven-column grid and keeps a set of
 * selected day-start millis, with chips for the last 7, 30 and 90 days. The month buttons and
 * quick-range chips change the shared calendar and selectedDates, then call updateMonthTitle,
 * which rewrites the header, resyncs the chip states and launches loadDatesForCurrentMonth on the
 * view's scope. Toggling a single day goes through setDateSelected, which patches only that cell
 * and its neighbours in the adapter's list. Each of these paths ends with notifySelectionChanged,
 * so onHasSelectionChanged learns whether anything is selected.
 */
package com.lornenex.ucam.feature.filemanager.filter

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.ucam.feature.filemanager.R
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import unnamed.BackgroundTaskLambda
import unnamed.DateSelectionListener
import unnamed.DateUtils
import unnamed.FileCalendarDateAdapter
import unnamed.FileCalendarDateItem
import unnamed.Logger
import unnamed.ScrollListener
import unnamed.getMonthLabelLocale

/** 按月显示的日期多选视图，带最近 7/30/90 天的快捷选择。 */
internal class FileMultiDatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and Main.immediate runs a
     * launch started on the main thread without re-dispatching it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** 当选中状态发生变化时回调（true=有日期被选，false=清空）。 */
    var onHasSelectionChanged: ((Boolean) -> Unit)? = null

    /**
     * Only exposed through availableDays; nothing in this class writes to it.
     */
    private val rangeDates = mutableSetOf<Long>()

    val availableDays: MutableSet<Long> get() = rangeDates
    @JvmField
    val selectedDates = mutableSetOf<Long>()

    /**
     * The same set instance as selectedDates, so a change made through either name is seen through
     * both.
     */
    @JvmField
    val selectedDays = selectedDates

    /**
     * Holds the shown month and starts at the current time; Calendar.add on MONTH clamps the day,
     * so stepping forward from the 31st of a month lands on the last day of a shorter month.
     */
    private val calendar: Calendar = Calendar.getInstance()

    val displayMonth: Calendar get() = calendar

    private val adapter: FileCalendarDateAdapter = FileCalendarDateAdapter(
        FileCalendarDateAdapter.DIFF_CALLBACK
    )

    val dateAdapter: FileCalendarDateAdapter get() = adapter

    private val monthYearText: TextView
    private val quickLast7Text: TextView
    private val quickLast30Text: TextView
    private val quickLast90Text: TextView

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_file_multi_date_picker, this, true)

        val rvCalendarGrid: RecyclerView = findViewById(R.id.rv_calendar_grid)
        monthYearText = findViewById(R.id.tv_month_year)
        quickLast7Text = findViewById(R.id.tv_quick_last_7)
        quickLast30Text = findViewById(R.id.tv_quick_last_30)
        quickLast90Text = findViewById(R.id.tv_quick_last_90)
        val btnPrevMonth: ImageButton = findViewById(R.id.btn_prev_month)
        val btnNextMonth: ImageButton = findViewById(R.id.btn_next_month)

        rvCalendarGrid.apply {
            // Seven columns, one per weekday.
            layoutManager = GridLayoutManager(context, 7)
            setHasFixedSize(true)
            // No item animator, so cells replaced in updateItemSelection do not play change
            // animations.
            itemAnimator = null
            overScrollMode = View.OVER_SCROLL_NEVER
            addItemDecoration(DateSelectionListener(this@FileMultiDatePickerView))
            adapter = this@FileMultiDatePickerView.adapter
        }
        rvCalendarGrid.addOnItemTouchListener(ScrollListener(this))
        btnPrevMonth.setOnClickListener {
            calendar.add(Calendar.MONTH, -1)
            updateMonthTitle()
        }
        btnNextMonth.setOnClickListener {
            calendar.add(Calendar.MONTH, 1)
            updateMonthTitle()
        }
        quickLast7Text.setOnClickListener { selectQuickRange(7) }
        quickLast30Text.setOnClickListener { selectQuickRange(30) }
        quickLast90Text.setOnClickListener { selectQuickRange(90) }

    }

    /**
     * cancelChildren leaves the scope itself active, so coroutines can still be launched if the
     * view is attached again.
     */
    override fun onDetachedFromWindow() {
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }


    /**
     * add and remove return false when the day is already in the requested state, which skips the
     * adapter patch but still refreshes the chips and the listener.
     */
    fun setDateSelected(item: FileCalendarDateItem, selected: Boolean) {
        val dayStart = item.dayStartMillis
        if (selected) {
            if (selectedDates.add(dayStart)) updateItemSelection(dayStart)
        } else {
            if (selectedDates.remove(dayStart)) updateItemSelection(dayStart)
        }
        updateQuickButtons()
        notifySelectionChanged()
    }

    /**
     * Needs exact set equality: the last 7 days plus one older day does not count as the 7-day
     * range.
     */
    private fun isQuickRangeSelected(n: Int): Boolean {
        if (selectedDates.isEmpty()) return false
        val target = recentDaysSet(n)
        return selectedDates == target && target.isNotEmpty()
    }

    fun notifySelectionChanged() {
        onHasSelectionChanged?.invoke(selectedDates.isNotEmpty())
    }

    /**
     * Acts as a toggle: tapping the chip of the range that is already selected clears everything
     * and leaves the month as it is. Otherwise the range replaces the selection and the view jumps
     * to the start of the current month.
     */
    private fun selectQuickRange(n: Int) {
        val isSelected = isQuickRangeSelected(n)
        if (isSelected) {
            selectedDates.clear()
        } else {
            selectedDates.clear()
            selectedDates.addAll(recentDaysSet(n))
            calendar.timeInMillis = System.currentTimeMillis()
            resetToMonthStart(calendar)
        }

        Logger.log(Log.DEBUG, "FileMultiDatePicker", "quickRange n=$n selected=${selectedDates.size}")

        updateQuickButtons()
        updateMonthTitle()
        notifySelectionChanged()
    }

    fun updateMonthTitle() {
        val locale = monthYearText.context.getMonthLabelLocale()
        // Chinese locales get a year-then-month pattern with Chinese suffixes; all other locales
        // get an abbreviated month name followed by the year.
        val pattern = if (locale.language.startsWith("zh")) "yyyy年M月" else "MMM yyyy"
        val sdf = SimpleDateFormat(pattern, locale)
        monthYearText.text = sdf.format(calendar.time)
        updateQuickButtons()
        // Runs on the view's scope, so the work is cancelled when the view is detached.
        scope.launch { loadDatesForCurrentMonth() }
    }

    private suspend fun loadDatesForCurrentMonth() {
        BackgroundTaskLambda(this, null, 4).invoke(scope)
    }

    /** Rebuilds the shown month's day cells. */
    fun rebuildDays() = updateMonthTitle()

    /** Brings the quick-range chips and the selection listener up to date with selectedDays. */
    fun refreshSelection() {
        updateQuickButtons()
        notifySelectionChanged()
    }

    fun updateQuickButtons() {
        quickLast7Text.isSelected = isQuickRangeSelected(7)
        quickLast30Text.isSelected = isQuickRangeSelected(30)
        quickLast90Text.isSelected = isQuickRangeSelected(90)
    }

    /** 只更新该日及左右相邻的 item（最多 3 个）；找不到该日时重新加载整月。 */
    private fun updateItemSelection(dayStartMillis: Long) {
        // Works on a copy, so the list passed to submitList is a separate instance from the
        // adapter's current one.
        val list = adapter.items.toList()
        val idx = list.indexOfFirst { it.dayStartMillis == dayStartMillis }
        // A result of -1 means the day is not a cell of the shown month, for example a day picked
        // in another month, so the whole month is rebuilt.
        if (idx == -1) {
            updateMonthTitle()
            return
        }
        // Neighbours are included because their prevSel and nextSel flags depend on this day; at
        // index 0 only indices 0 and 1 are refreshed.
        val indicesToRefresh = buildList {
            if (idx > 0) add(idx - 1)
            add(idx)
            if (idx < list.size - 1) add(idx + 1)
        }
        adapter.submitList(list.toMutableList().apply {
            indicesToRefresh.forEach { i ->
                val old = this[i]
                // Read from selectedDates rather than from the list, so the flags are correct
                // whatever order the cells are rewritten in.
                val prevSel = if (i > 0) selectedDates.contains(this[i - 1].dayStartMillis) else false
                val nextSel = if (i < size - 1) selectedDates.contains(this[i + 1].dayStartMillis) else false
                this[i] = FileCalendarDateItem(
                    old.dayStartMillis, old.isToday, selectedDates.contains(old.dayStartMillis), old.isFirstInRow,
                    old.isLastInRow, prevSel, nextSel, old.hasData, old.isNotCurrentMonth
                )
            }
        })
    }

    companion object {
        private const val ZERO = 0

        /** 返回最近 n 天（含今天），每项为当天起点的 millis。 */
        private fun recentDaysSet(n: Int): Set<Long> {
            // If n is zero or negative the set is empty, and isQuickRangeSelected then never
            // reports a match.
            if (n <= ZERO) return emptySet()
            val intValue = DateUtils.toDayStart(System.currentTimeMillis())
            return buildSet<Long> {
                // For n = 7, i runs from 0 to 6, giving today and the six days before it. Calendar
                // handles month and year boundaries, and each result is passed through toDayStart
                // again.
                for (i in ZERO until n) {
                    val calendar = Calendar.getInstance().apply {
                        timeInMillis = intValue
                        add(Calendar.DAY_OF_MONTH, -i)
                    }
                    add(DateUtils.toDayStart(calendar.timeInMillis))
                }
            }
        }

        /** 时间重置到月初 00:00:00.000。 */
        /** Moves cal to the first millisecond of its month. */
        @JvmStatic
        fun normalizeMonth(cal: Calendar) = resetToMonthStart(cal)

        /**
         * Year and month stay unchanged; only the day and the time-of-day fields are reset.
         */
        private fun resetToMonthStart(cal: Calendar) {
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.set(Calendar.HOUR_OF_DAY, ZERO)
            cal.set(Calendar.MINUTE, ZERO)
            cal.set(Calendar.SECOND, ZERO)
            cal.set(Calendar.MILLISECOND, ZERO)
        }
    }
}
