package unnamed

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * The preview's photo-saved animation: the album thumbnail bounce, the "+1" badge and the delayed
 * badge hide. A new photo cancels the running one first.
 */
class AlbumBadgeAnimator {
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var albumAnimator: Animator? = null
    @JvmField var badgeAnimator: Animator? = null
    @JvmField var badgeView: View? = null
    @JvmField var hideRunnable: Runnable? = null

    /** Stops the bounce, the badge fade-in and the pending badge hide. */
    fun cancelAnimations() {
        albumAnimator?.cancel()
        albumAnimator = null
        badgeAnimator?.cancel()
        badgeAnimator = null
        hideRunnable?.let { handler.removeCallbacks(it) }
        hideRunnable = null
        badgeView?.animate()?.cancel()
    }

    /** Called when the page's view goes: nothing may touch its views afterwards. */
    fun release() {
        cancelAnimations()
        badgeView = null
    }
}
