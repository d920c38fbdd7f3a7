package unnamed

/** Told when the GPS map area is shown or hidden. */
fun interface AreaVisibilityCallback {
    fun onChanged(visible: Boolean)
}
