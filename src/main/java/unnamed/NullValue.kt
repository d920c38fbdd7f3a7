package unnamed

/** Marks a slot that has not received a value yet (unlike a real null). */
object NullValue {
    @JvmField
    val UNINITIALIZED = Any()
}
