package unnamed

/** Something held until release is called. */
fun interface ReleaseHandle {
    fun release()
}
