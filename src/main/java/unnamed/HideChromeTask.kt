package unnamed

/** Kind 0: the landscape chrome hides after its timer. Kind 1: the portrait player is sized once laid out. */
class HideChromeTask(@JvmField val controller: PlayerChromeController, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                if (!controller.host.playerViewModel.landscape) return
                controller.host.playerViewModel.chromeVisible = false
                controller.applyChromeVisibility("autoHide")
            }
            else -> controller.updatePortraitPlayerSize()
        }
    }
}
