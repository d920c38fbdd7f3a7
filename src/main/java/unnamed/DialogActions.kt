package unnamed

/** Dialog button actions by kind; kind 27 (cancel) leaves everything as it is. */
class DialogActions(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {}
}
