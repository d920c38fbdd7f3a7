package unnamed

/** Log tag of the window-bounds lookup. */
object WindowLog {
    const val TAG = "WindowBoundsCalculator"
}
