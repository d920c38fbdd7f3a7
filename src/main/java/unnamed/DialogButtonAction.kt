package unnamed

/** Confirm button of a connect dialog (0 connect failed, 1 WiFi disabled): runs the page's action. */
class DialogButtonAction(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        Logger2.log(3, "CommonAlertDialogs", "dialog confirm kind=$kind")
        action()
    }
}
