package unnamed

/** A view's relative padding, changed while insets are applied. */
class PaddingHolder(
    @JvmField var start: Int,
    @JvmField var top: Int,
    @JvmField var end: Int,
    @JvmField var bottom: Int,
)
