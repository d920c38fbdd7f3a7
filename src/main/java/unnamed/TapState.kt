package unnamed

/**
 * The player page's tap bookkeeping, written from its users: the first tap of a possible double tap
 * (uptime ms, 0 when none is pending, and its position), and the 2x long-press flags
 * (MultiTouchGestureListener sets longPressing when a long press starts the 2x flow, armed when
 * a long press has armed the 2x gesture).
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
}
