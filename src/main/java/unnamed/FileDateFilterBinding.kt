/*
 * Holds the views of the date-filter dialog. datePicker refers to the same picker as pickerView,
 * and getRoot returns the LinearLayout root.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView

/** Views of dialog_file_date_filter. */
internal class FileDateFilterBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnApply: TextView,
    @JvmField val btnCancel: TextView,
    @JvmField val btnClear: TextView,
    @JvmField val pickerView: FileMultiDatePickerView,
    @JvmField val tvEmptyAll: TextView,
) : ViewBinding {
    /**
     * Set once from pickerView, so both names reach one view.
     */
    @JvmField
    val datePicker: FileMultiDatePickerView = pickerView

    override fun getRoot(): View = rootView
}
