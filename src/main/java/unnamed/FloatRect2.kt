/*
 * Rectangle given by its left, top, right and bottom edges.
 */
package unnamed

data class FloatRect2(val left: Float, val top: Float, val right: Float, val bottom: Float)
