package unnamed

import android.view.View

/** Fades the album "+1" badge out and hides it. */
class BadgeHideTask(private val badge: View, private val owner: AlbumBadgeAnimator) : Runnable {
    override fun run() {
        owner.hideRunnable = null
        badge.animate().cancel()
        badge.animate().alpha(0f).setDuration(200L).withEndAction { badge.visibility = View.GONE }.start()
    }
}
