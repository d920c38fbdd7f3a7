package unnamed

/**
 * Kind 1: two type parameters match when they sit at the same position of the two contexts being
 * compared.
 */
class EquivalenceCallback(
    @JvmField val first: TypeContext,
    @JvmField val second: TypeContext,
    @JvmField val kind: Byte,
) {
    fun matches(a: TypeParameterRef, b: TypeParameterRef): Boolean =
        a.owner === first && b.owner === second && a.index == b.index
}
