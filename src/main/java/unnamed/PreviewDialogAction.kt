package unnamed

/** Kind 1: leaving the preview while recording was confirmed, so the pending page opens. */
class PreviewDialogAction(@JvmField val fragment: PreviewFragment, @JvmField val kind: Byte) : Runnable {
    override fun run() {
        fragment.viewModel.consumePendingNavigation()
    }
}
