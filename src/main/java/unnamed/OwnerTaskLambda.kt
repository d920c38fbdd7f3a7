package unnamed

import com.blankj.utilcode.util.FileUtils
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

/**
 * Background part of a page task, run on an IO or default dispatcher. Kind 0 empties the app's
 * cache folders (the About page's clear-cache);
 * kind 4 builds the day cells of the date filter's shown month.
 */
class OwnerTaskLambda(private val owner: Any?, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            // The same folders the app cache helper empties: cache, external cache, core_media/cache.
            val context = AppHolder.application
            context.cacheDir?.let { FileUtils.deleteAllInDir(it) }
            context.externalCacheDir?.let { FileUtils.deleteAllInDir(it) }
            FileUtils.deleteAllInDir(java.io.File(java.io.File(context.filesDir, "core_media"), "cache"))
            Unit
        }
        4 -> {
            // Whole weeks, a row each: the shown month's days, with the neighbouring months' days that
            // fill its first and last rows as blank cells.
            val picker = owner as FileMultiDatePickerView
            val day = picker.displayMonth.clone() as Calendar
            FileMultiDatePickerView.normalizeMonth(day)
            val month = day.get(Calendar.MONTH)
            val lead = (day.get(Calendar.DAY_OF_WEEK) - day.firstDayOfWeek + 7) % 7
            val cells = (lead + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7
            day.add(Calendar.DAY_OF_MONTH, -lead)
            val today = DateUtils.toDayStart(System.currentTimeMillis())
            val selected = picker.selectedDays
            val days = (0 until cells).map { i ->
                if (i > 0) day.add(Calendar.DAY_OF_MONTH, 1)
                DateUtils.toDayStart(day.timeInMillis) to (day.get(Calendar.MONTH) != month)
            }
            days.mapIndexed { i, (start, otherMonth) ->
                FileCalendarDateItem(
                    start, start == today, start in selected, i % 7 == 0, i % 7 == 6,
                    i > 0 && days[i - 1].first in selected, i < cells - 1 && days[i + 1].first in selected,
                    start in picker.availableDays, otherMonth
                )
            }
        }
        else -> throw IllegalStateException("Unexpected kind $kind")
    }
}
