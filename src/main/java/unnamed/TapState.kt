package unnamed

/**
 * The player page's tap bookkeeping, written from its users: the first tap of a possible double tap
 * (uptime ms, 0 when none is pending, and its position), and the 2x long-press flags
 * (MultiTouchGestureListener sets longPressing when a long press starts the 2x flow, armed when
 * a long press has armed the 2x gesture); VideoTouchListener keeps where a touch went down
 * (downY) and whether it slides (moved past the touch slop after a long press).
 */
class TapState {
    @JvmField
    var lastTapTime: Long = 0L

    @JvmField
    var lastTapX: Float = 0f

    @JvmField
    var lastTapY: Float = 0f

    @JvmField
    var longPressing: Boolean = false

    @JvmField
    var armed: Boolean = false

    @JvmField
    var sliding: Boolean = false

    @JvmField
    var downY: Float = 0f
}
