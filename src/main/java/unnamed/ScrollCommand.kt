package unnamed

/**
 * Told when a CommonMessageDialog is closed with its close icon.
 */
fun interface ScrollCommand {
    fun onClose(dialog: CommonMessageDialog)
}
