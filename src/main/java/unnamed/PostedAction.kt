package unnamed

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Posted to a sheet so the behavior moves to the given state once the sheet is laid out. */
class PostedAction(private val behavior: BottomSheetBehavior<*>, private val state: Int) : Runnable {
    override fun run() {
        behavior.state = state
    }
}
