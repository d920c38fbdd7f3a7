package unnamed

/**
 * Export resolution tiers by long edge: 1 = 1280, 2 = 1920, 3 = 2560, 4 = 3840. The tier just
 * above the last smaller edge stands for the source itself.
 */
object MatrixUtils {
    private val tierEdges = intArrayOf(1280, 1920, 2560, 3840)

    /** A source whose long edge is at most the smallest tier (or unknown) can only keep its size. */
    @JvmStatic
    fun isOriginalOnly(width: Int, height: Int): Boolean = width <= 0 || height <= 0 || maxOf(width, height) <= tierEdges[0]

    /** The highest tier offered: one past the tiers smaller than the source, at most 4. */
    @JvmStatic
    fun maxTier(width: Int, height: Int): Int {
        val longEdge = maxOf(width, height)
        return (tierEdges.count { it < longEdge } + 1).coerceAtMost(tierEdges.size)
    }
}
