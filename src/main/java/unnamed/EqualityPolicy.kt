package unnamed

/** Decides whether two values count as equal. */
interface EqualityPolicy {
    fun areEqual(a: Any?, b: Any?): Boolean
}
