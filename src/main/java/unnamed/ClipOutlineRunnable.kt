package unnamed

import android.view.View

/** Posted after a size change so the view's outline (and its clip) follows the new size. */
class ClipOutlineRunnable(private val view: View, private val radius: Int) : Runnable {
    override fun run() {
        view.invalidateOutline()
    }
}
