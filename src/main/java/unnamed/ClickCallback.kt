package unnamed

/** Told when a list row or a view is clicked. */
fun interface ClickCallback {
    fun onRowClick(row: Any?)
}
