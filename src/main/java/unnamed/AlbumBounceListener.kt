package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Kind 0: when the album thumb bounce ends (or is cancelled) the thumb is reset and [endAction] runs. */
class AlbumBounceListener(
    private val thumb: View,
    private val endAction: PreviewButtonAction,
    @JvmField val kind: Byte,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        thumb.scaleX = 1f
        thumb.scaleY = 1f
        endAction.invoke()
    }
}
