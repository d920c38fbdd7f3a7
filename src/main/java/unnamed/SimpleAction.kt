package unnamed

/** An action that only logs (kind 9: the unresponsive-device dialog was answered). */
class SimpleAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        Logger2.log(3, "CommonAlertDialogs", "dialog action kind=$kind")
    }
}
