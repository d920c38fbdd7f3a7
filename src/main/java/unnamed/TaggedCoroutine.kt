/*
 * Runs one of several background jobs as a suspend block picked by kind: clearing app caches,
 * migrating connection history, passing connection state to its handler, building a month grid for
 * a date picker, counting device invalidations, testing a value for ShutDown and refreshing an
 * export dialog. Each call to invoke first passes through create, which builds a fresh instance
 * carrying the kind and target, then runs invokeSuspend on that copy. Kinds 3, 4 and 6 hand the
 * block's value back to the caller, and the rest return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.Result

import android.content.Context
import android.os.Environment
import android.util.Log
import android.widget.LinearLayout
import com.blankj.utilcode.util.FileUtils
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView
import java.io.File
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// One suspend block per kind; kind 6 is built by the (arity, continuation) constructor and gets its target in create.
class TaggedCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the block in invokeSuspend; any value outside 0 to 6 behaves as 7, the export dialog
     * refresh.
     */
    @JvmField
    val kind: Byte

    /**
     * Argument cast to the type each kind expects; for kind 6 it is filled from the value passed
     * to invoke.
     */
    @JvmField
    var target: Any?

    constructor(target: Any?, continuation: Continuation<*>?, kind: Byte) :
        super(2, continuation as Continuation<Any?>?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Always yields kind 6 with no target, since create supplies it later.
     */
    constructor(arity: Int, continuation: Continuation<*>?) : super(arity, continuation as Continuation<Any?>?) {
        kind = 6
        target = null
    }

    /**
     * Kinds 0 to 5 copy kind and target, kind 6 takes the invoke value as target, and any other
     * kind is rebuilt as 7.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind.toInt()) {
            0, 1, 2, 3, 4, 5 -> TaggedCoroutine(target, completion, kind)
            6 -> {
                val lambda = TaggedCoroutine(2, completion)
                lambda.target = value
                lambda
            }
            else -> TaggedCoroutine(target, completion, 7)
        }
    }

    /**
     * The block's result is returned only for kinds 3, 4 and 6, for example the day list of kind
     * 4; other kinds run for effect and yield Unit.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = Unit
        val coroutine = create(value, completion as Continuation<*>) as TaggedCoroutine
        return when (kind.toInt()) {
            3, 4, 6 -> coroutine.invokeSuspend(Result.success(unit))
            else -> {
                coroutine.invokeSuspend(Result.success(unit))
                unit
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure handed in by the caller before any block runs.
        result.getOrThrow()
        when (kind.toInt()) {
            0 -> {
                cacheDir(target as ConnectInfoHandler2)
                return Unit
            }
            1 -> {
                migrateOnce(target as Context)
                return Unit
            }
            2 -> {
                (target as ConnectManagerImpl).let { it.handler.handle(it.state) }
                return Unit
            }
            3 -> return invokeKind3()
            4 -> return collectCalendarDays(target as FileMultiDatePickerView)
            5 -> {
                (target as DeviceInvalidationTracker).invalidations.incrementAndGet()
                return Unit
            }
            // True only when the value passed to invoke equals FlowState.ShutDown.
            6 -> return target == FlowState.ShutDown
            else -> {
                (target as ExportProgressDialog).let {
                    val binding = it.binding
                    // Skips the refresh once the view binding is gone or the dialog is no longer
                    // added.
                    if (binding != null && it.isAdded) {
                        it.refresh()
                        (binding.root as LinearLayout).post(DispatchTask(binding, it, 22))
                    }
                }
                return Unit
            }
        }
    }
    /**
     * Clears internal cache, external cache and core_media/cache, then logs the remaining size; a
     * failure is logged and rethrown, so the coroutine fails.
     */
    private fun cacheDir(connectInfo: ConnectInfoHandler2) {
        val app = connectInfo.context.applicationContext
        try {
            app.cacheDir?.takeIf { it.exists() }?.let { FileUtils.deleteAllInDir(it) }
            // The external cache is cleared only while external storage is mounted.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                app.externalCacheDir?.takeIf { it.exists() }?.let { FileUtils.deleteAllInDir(it) }
            }
            val coreMediaCache = File(app.applicationContext.filesDir, "core_media").let {
                File(it, "cache")
            }
            if (coreMediaCache.exists()) {
                FileUtils.deleteAllInDir(coreMediaCache)
            }
            val remainingSize = CgiConfig.cacheSize(app).let { CgiConfig.formatSize(it) }
            Logger2.log(4, "AppCacheHelper", "缓存已整清 cacheDir+externalCacheDir+core_media/cache 剩余=" + remainingSize)
        } catch (e: Exception) {
            ErrorLog.logFailure("清理缓存失败: ", e.message, e, "AppCacheHelper")
            throw e
        }
    }
    /**
     * Runs cleanUp, flush and release in that order; cost uses integer division, so 2,500,000 ns
     * logs as 2 ms.
     */
    private fun finishMigration(ok: Boolean, t0: Long) {
        ConnectHistoryMigrator.cleanUp()
        ConnectHistoryMigrator.flush()
        ConnectHistoryMigrator.release()
        val cost = (System.nanoTime() - t0) / 1_000_000L
        Logger2.log(Log.INFO, "ConnectHistoryMigrator", "migrate finished ok=$ok costMs=$cost")
    }
    /**
     * Catches every Throwable, so nothing propagates and finishMigration always runs; ok stays
     * false if migrate throws.
     */
    private fun migrateOnce(appContext: Context) {
        val t0 = System.nanoTime()
        var ok = false
        try {
            ok = ConnectHistoryMigrator.migrate(appContext)
        } catch (e: Exception) {
            Logger2.logError("migrateOnce unexpected: ${e.message}", "ConnectHistoryMigrator", e)
        } catch (e: Throwable) {
            Logger2.logError("migrateOnce fatal: ${e.message}", "ConnectHistoryMigrator", e)
        } finally {
            finishMigration(ok, t0)
        }
    }
    /**
     * Builds a fixed 42-cell grid of six rows of seven, where true marks days from the adjacent
     * months.
     */
    private fun collectCalendarDays(picker: FileMultiDatePickerView): List<FileCalendarDateItem> {
        val month = picker.calendar
        val selected = picker.selectedDates
        val days = mutableListOf<Pair<Calendar, Boolean>>()
        val monthStart = month.clone() as Calendar
        monthStart.set(Calendar.DAY_OF_MONTH, 1)
        val monthEnd = month.clone() as Calendar
        monthEnd.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH))
        val firstDayWeek = monthStart.get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gets 3 leading days;
        // inserting each at index 0 keeps them in ascending order.
        for (i in 1 until firstDayWeek) {
            val prevDay = monthStart.clone() as Calendar
            prevDay.add(Calendar.DAY_OF_MONTH, -i)
            days.add(0, Pair(prevDay, true))
        }
        val currentDay = monthStart.clone() as Calendar
        while (!currentDay.after(monthEnd)) {
            days.add(Pair(currentDay.clone() as Calendar, false))
            currentDay.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Pads with next-month days, so a 30-day month starting Wednesday gets 42 - 33 = 9
        // trailing cells.
        while (days.size < 42) {
            days.add(Pair(currentDay.clone() as Calendar, true))
            currentDay.add(Calendar.DAY_OF_MONTH, 1)
        }
        val today = Calendar.getInstance()
        return days.mapIndexed { index, (date, isAdjacent) ->
            val dateLong = DateUtils.toDayStart(date.timeInMillis)
            val isSelected = selected.contains(dateLong)
            val isToday = DateUtils.toDayStart(date.timeInMillis) == DateUtils.toDayStart(today.timeInMillis)
            val isRangeSelected = picker.rangeDates.contains(dateLong)
            // Column within the row: 0 marks the left edge and 6 the right edge.
            val dayOfWeek = index % 7
            val isLeftRangeValid = dayOfWeek == 0
            val isRightRangeValid = dayOfWeek == 6
            // Neighbour checks use selected dates, not rangeDates, and stop at the first and last
            // cells.
            val isRangeDateExistsBefore = index > 0 && selected.contains(DateUtils.toDayStart(days[index - 1].first.timeInMillis))
            val isRangeDateExistsAfter = index < days.size - 1 && selected.contains(DateUtils.toDayStart(days[index + 1].first.timeInMillis))
            FileCalendarDateItem(
                dateLong,
                isToday,
                isSelected,
                isLeftRangeValid,
                isRightRangeValid,
                isRangeDateExistsBefore,
                isRangeDateExistsAfter,
                isRangeSelected,
                isAdjacent
            )
        }
    }
}
