package unnamed

import android.content.res.Configuration

/** Tells whether the page hosting the player is in landscape. */
class OrientationAligner(@JvmField val host: PageHost) {
    val pageLandscape: Boolean
        get() = host.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Nothing is registered while aligning, so there is nothing to drop. */
    fun release() = Unit
}
