package unnamed

/**
 * Starts the video player page's playback once its playlist is ready (BackgroundTaskLambda kind
 * 11); [pendingItems] are items still waiting to play.
 */
class PlaybackStarter(@JvmField val host: TaggedWrapper) {
    var pendingItems: List<PlayerParams> = emptyList()

    fun start() {
        pendingItems = emptyList()
        host.activity.loadMedia()
    }

    /** Starts unless the page is already closing. */
    fun tryStart(reason: String) {
        Logger2.log(3, "PlayerVideoActivity", "tryStart reason=$reason finishing=${host.activity.isFinishing}")
        if (!host.activity.isFinishing) start()
    }
}
