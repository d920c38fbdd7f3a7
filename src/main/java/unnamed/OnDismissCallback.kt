package unnamed

/**
 * Answers of a CommonMessageDialog: the start button (onCancelConfirmed) and the end button
 * (onContinueClicked). Each closes the dialog unless overridden.
 */
abstract class OnDismissCallback {
    open fun onCancelConfirmed(dialog: CommonMessageDialog) {
        dialog.dismiss()
    }

    open fun onContinueClicked(dialog: CommonMessageDialog) {
        dialog.dismiss()
    }
}
