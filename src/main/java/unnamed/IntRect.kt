/*
 * Four integer bounds, ordered as the x pair, then the y pair.
 */
package unnamed

data class IntRect(val x1: Int, val x2: Int, val y1: Int, val y2: Int)
