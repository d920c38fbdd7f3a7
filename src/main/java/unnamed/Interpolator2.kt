package unnamed

import android.view.animation.Interpolator

/** Interpolators picked by kind: 1 is fast-out slow-in, anything else is linear. */
class Interpolator2(@JvmField val kind: Int) : Interpolator {
    private val curve = androidx.interpolator.view.animation.FastOutSlowInInterpolator()

    override fun getInterpolation(input: Float): Float = when (kind) {
        1 -> curve.getInterpolation(input)
        else -> input
    }
}
