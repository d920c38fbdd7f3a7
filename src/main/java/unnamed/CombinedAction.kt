package unnamed

/** Runs two actions in order. */
class CombinedAction(private val first: () -> Unit, private val second: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
