package unnamed

object Interpolation {
    /** base + (end - start) * fraction */
    @JvmStatic
    fun lerp(end: Float, start: Float, fraction: Float, base: Float): Float = base + (end - start) * fraction
}
