package unnamed

/** A rectangle in float coordinates, x1..x2 by y1..y2. */
data class FloatRect(val x1: Float, val x2: Float, val y1: Float, val y2: Float)
