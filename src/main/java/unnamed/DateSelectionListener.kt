package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView

/** Spacing of the month grid: every row of day cells gets a small gap below it. */
internal class DateSelectionListener(private val picker: FileMultiDatePickerView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, (view.resources.displayMetrics.density * 4).toInt())
    }
}
