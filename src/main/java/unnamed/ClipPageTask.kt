package unnamed

import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity

/** Posted layout passes of the clip page: 0 after a configuration change, 2 after setup. */
class ClipPageTask(@JvmField val activity: PlayerOnlineClipActivity, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.updatePreviewLayout(if (kind == 0) "configChanged" else "init")
    }
}
