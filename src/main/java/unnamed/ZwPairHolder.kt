package unnamed

/** Decides whether two type handles are equivalent. */
interface ZwPairHolder {
    fun areEquivalent(first: TypeHandle, second: TypeHandle): Boolean
}
