package unnamed

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView

/**
 * Touches on the month grid: a tap toggles the day under the finger; dragging across days gives
 * each day passed the state the first day took. Days without files and days of other months are
 * ignored.
 */
internal class ScrollListener(private val picker: FileMultiDatePickerView) : RecyclerView.SimpleOnItemTouchListener() {
    private var dragSelect: Boolean? = null
    private var lastPosition = RecyclerView.NO_POSITION

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragSelect = null
                lastPosition = RecyclerView.NO_POSITION
                apply(rv, e)
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> apply(rv, e)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragSelect = null
                lastPosition = RecyclerView.NO_POSITION
            }
        }
    }

    private fun apply(rv: RecyclerView, e: MotionEvent) {
        val child = rv.findChildViewUnder(e.x, e.y) ?: return
        val position = rv.getChildAdapterPosition(child)
        if (position == RecyclerView.NO_POSITION || position == lastPosition) return
        lastPosition = position
        val item = picker.dateAdapter.items.getOrNull(position) ?: return
        if (item.isNotCurrentMonth || !item.hasData) return
        val select = dragSelect ?: !item.isSelected
        dragSelect = select
        picker.setDateSelected(item, select)
    }
}
