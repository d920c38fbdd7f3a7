/*
 * Drops repeat clicks on a view within 500 ms of the last accepted one.
 */
package unnamed

import android.view.View

/** Click wiring that ignores repeat clicks within 500 ms. */
object ClickBinder {
    private const val INTERVAL_MS = 500L

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Unit) {
        // Per-binding timestamp; starting at 0 lets the first click through.
        var last = 0L
        view.setOnClickListener { v ->
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - last >= INTERVAL_MS) {
                last = now
                action(v)
            }
        }
    }
}
