package unnamed

/**
 * Answers of a connect dialog (kind 0 connect failed, 1 WiFi disabled): the confirm button closes
 * it and runs the page's action; the cancel button only closes it.
 */
class DialogButtonAction(private val action: () -> Unit, private val kind: Int) : OnDismissCallback() {
    override fun onContinueClicked(dialog: CommonMessageDialog) {
        dialog.dismiss()
        Logger2.log(3, "CommonAlertDialogs", "dialog confirm kind=$kind")
        action()
    }
}
