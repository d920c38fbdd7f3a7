/*
 * Shows a bottom-sheet dialog where the user picks days to filter files by, and sends the chosen
 * day starts back through a fragment result. The caller passes the available and already selected
 * day starts as long arrays under the companion's argument keys. onStart styles the window and the
 * sheet once the dialog exists. onViewCreated finds the child views, wraps them in a binding, and
 * sets up either an empty state or the picker with its click handlers. publishDateResult, also
 * reached through applyDates, sets the result under KEY_RESULT on the parent fragment manager.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lornenex.ucam.feature.filemanager.R
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView
import java.util.Calendar
import androidx.viewbinding.ViewBindings as ViewUtils
import unnamed.ClickDispatcher as BindingClick
import unnamed.ActionClickListener as ResultClick

class FileDateFilterDialog : BaseBottomSheetDialogFragment(R.layout.dialog_file_date_filter) {
    override fun getTheme(): Int = com.lornenex.core.R.style.ThemeOverlay_Core_BottomSheetDialog

    override fun onStart() {
        super.onStart()
        val interpolator = WindowHelper.decelerateInterpolator
        val window = dialog?.window
        // System-bar styling is applied only when the dialog has a window; the sheet setup below
        // runs either way.
        if (window != null) {
            WindowStyler.applySystemBars(window, SystemBarsConfig.of(WindowHelper.barsStyle))
        }
        // Transparent sheet that wraps its content.
        val sheet =
            (dialog as? SheetDialog)?.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet,
            ) ?: return
        // Clearing the sheet's background lets the layout's own background show, and the
        // wrap-content height keeps the sheet no taller than its content.
        sheet.setBackgroundResource(android.R.color.transparent)
        sheet.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Dragging is off and the collapsed state is skipped, so the sheet moves only between
        // shown and hidden.
        val behavior = BottomSheetBehavior.from(sheet).apply {
            skipCollapsed = true
            isDraggable = false
            isHideable = true
        }
        // The behavior change runs from the sheet's message queue after onStart returns, not
        // during it.
        sheet.post(
            PostedAction(behavior, 3),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // id is set before each lookup so that, when one fails, the error at the end names that
        // view; the lookups run in order and stop at the first missing one.
        var id = R.id.btn_apply
        val btnApply = ViewUtils.findChildViewById(view, id) as TextView?
        if (btnApply != null) {
            id = R.id.btn_cancel
            val btnCancel = ViewUtils.findChildViewById(view, id) as TextView?
            if (btnCancel != null) {
                id = R.id.btn_clear
                val btnClear = ViewUtils.findChildViewById(view, id) as TextView?
                if (btnClear != null) {
                    id = R.id.file_date_picker
                    val pickerView = ViewUtils.findChildViewById(view, id) as FileMultiDatePickerView?
                    if (pickerView != null) {
                        id = R.id.tv_empty_all
                        val emptyTipsView = ViewUtils.findChildViewById(view, id) as TextView?
                        if (emptyTipsView != null) {
                            val binding =
                                FileDateFilterBinding(
                                    view as LinearLayout,
                                    btnApply,
                                    btnCancel,
                                    btnClear,
                                    pickerView,
                                    emptyTipsView,
                                )

                            // An absent array counts as empty, and with no available days the
                            // dialog shows the empty state.
                            val availableMillis =
                                requireArguments().getLongArray(ARG_DAY_STARTS_DESC) ?: LongArray(0)
                            val selected =
                                requireArguments().getLongArray(ARG_SELECTED_DAY_STARTS) ?: LongArray(0)
                            Logger2.log(
                                3,
                                TAG,
                                "onViewCreated available=${availableMillis.size} selected=${selected.size}",
                            )

                            // In the empty state the picker and clear button are hidden and apply
                            // stays enabled, so the user can still confirm; cancel and apply get
                            // FilterDialogClick with codes 0 and 1.
                            if (availableMillis.isEmpty()) {
                                emptyTipsView.visibility = View.VISIBLE
                                pickerView.visibility = View.GONE
                                btnClear.visibility = View.GONE
                                btnCancel.setOnClickListener(FilterDialogClick(this, 0))
                                btnApply.setOnClickListener(FilterDialogClick(this, 1))
                                btnApply.isEnabled = true
                            } else {
                                emptyTipsView.visibility = View.GONE
                                btnClear.visibility = View.VISIBLE
                                pickerView.visibility = View.VISIBLE
                                pickerView.onHasSelectionChanged = SelectionCallback(this, binding, 7)
                                // Load the available and selected days, then move the calendar
                                // to the latest selected day (or the newest available one).
                                val calendar: Calendar = pickerView.displayMonth
                                val availableDays = pickerView.availableDays
                                // Both day sets are cleared before filling, so they hold exactly
                                // the argument values and nothing from an earlier fill.
                                availableDays.clear()
                                availableDays.addAll(availableMillis.asList())
                                val selectedDays = pickerView.selectedDays
                                selectedDays.clear()
                                selectedDays.addAll(selected.asList())
                                if (availableMillis.isNotEmpty()) {
                                    val selectedSet = selected.toSet()
                                    // With selected days {1000, 5000} the calendar starts at 5000;
                                    // with none it starts at availableMillis[0], the first
                                    // available entry.
                                    val startMillis =
                                        if (selectedSet.isNotEmpty()) selectedSet.max() else availableMillis[0]
                                    calendar.timeInMillis = startMillis
                                    // The month is set and normalized before rebuildDays, so the
                                    // day grid is built for that month; refreshSelection then
                                    // marks the selected days on it.
                                    FileMultiDatePickerView.normalizeMonth(calendar)
                                    pickerView.rebuildDays()
                                    pickerView.refreshSelection()
                                    Logger2.log(
                                        3,
                                        "FileMultiDatePicker",
                                        "bindInitialData available=${availableDays.size} selected=${selectedDays.size}",
                                    )
                                }
                                // Apply starts disabled when no day is preselected, for example an
                                // empty selected array with three available days.
                                btnApply.isEnabled = pickerView.selectedDays.isNotEmpty()

                                (binding.btnClear as TextView).setOnClickListener(
                                    BindingClick(binding, 7),
                                )
                                (binding.btnCancel as TextView).setOnClickListener(FilterDialogClick(this, 2))
                                btnApply.setOnClickListener(ResultClick(binding, this, 4))
                            }
                            return
                        }
                    }
                }
            }
        }
        // Reports the id of the first lookup that returned null, for example btn_clear when the
        // apply and cancel buttons were found but it was not.
        Errors.nullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /** Delivers the (possibly empty) selected day-starts as the fragment result. */
    fun publishDateResult(selected: LongArray) {
        // The array goes in as is, so an empty selection is published as an empty array rather
        // than left out.
        val result = Bundle()
        result.putLongArray(RESULT_SELECTED, selected)
        parentFragmentManager.setFragmentResult(KEY_RESULT, result)
    }

    /** The apply button's name for publishDateResult. */
    fun applyDates(selected: LongArray) = publishDateResult(selected)

    /**
     * The caller fills the ARG_ keys when opening the dialog and reads RESULT_SELECTED from the
     * bundle set under KEY_RESULT.
     */
    companion object {
        private const val TAG = "FileDateFilterDialog"

        const val KEY_RESULT = "file_date_filter_result"

        const val RESULT_SELECTED = "result_selected_day_starts_millis"

        const val ARG_DAY_STARTS_DESC = "arg_day_starts_desc"

        const val ARG_SELECTED_DAY_STARTS = "arg_selected_day_starts"
    }
}
