package unnamed

/**
 * Timers of the channel switch: kind 0 hides the portrait channel button when its 5 s run out;
 * kind 1 unlocks a switch that never reported settling.
 */
class ChannelSwitchRunnable(private val controller: ChannelSwitchController, private val kind: Byte) : Runnable {
    override fun run() {
        when (kind.toInt()) {
            0 -> {
                controller.channelVisible = false
                controller.refreshButton()
            }
            1 -> controller.unlockSwitch("unlockTimeout")
            else -> throw IllegalStateException("Unexpected kind $kind")
        }
    }
}
