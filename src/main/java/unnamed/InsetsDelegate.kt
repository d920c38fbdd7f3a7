package unnamed

/** Holds the running flash animator of the preview page, so a new shot can cancel the old one. */
class InsetsDelegate(@JvmField val kind: Byte, @JvmField var flag: Boolean) {
    @JvmField var animator: Any? = null
}
