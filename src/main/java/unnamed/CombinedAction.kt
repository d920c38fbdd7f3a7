package unnamed

/** Answers of the unresponsive-dashcam dialog: confirm closes it and runs two actions in order. */
class CombinedAction(private val first: () -> Unit, private val second: () -> Unit, private val kind: Int) : OnDismissCallback() {
    override fun onContinueClicked(dialog: CommonMessageDialog) {
        dialog.dismiss()
        first()
        second()
    }
}
