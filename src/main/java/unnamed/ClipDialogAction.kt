package unnamed

import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity

/** Confirm actions of the clip page dialogs: kind 4 leaves the page. */
class ClipDialogAction(@JvmField val activity: PlayerOnlineClipActivity, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 4) activity.finish()
    }
}
