package unnamed

/**
 * A raised (soft-shadow) background style: depth, fill colour, padding and stroke in dp, the
 * shadow colour and its alpha; oval unless told otherwise.
 */
data class GradientStyle(
    val depth: Float,
    val color: Int,
    val paddingDp: Float,
    val strokeWidthDp: Float,
    val shadowColor: Int,
    val shadowAlpha: Int,
    val isOval: Boolean = true,
    val borderWidthDp: Float = 0f,
)
