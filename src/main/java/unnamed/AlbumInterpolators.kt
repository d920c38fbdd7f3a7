package unnamed

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/** Curves of the album thumb animation after a photo. */
object AlbumInterpolators {
    @JvmField
    val BOUNCE: Interpolator = PathInterpolator(0.34f, 1.56f, 0.64f, 1f)
}
