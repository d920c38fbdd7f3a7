package unnamed

/** Replaces type parameters (by key) with arguments. */
class TypeSubstitution(@JvmField val map: Map<Any, TypeArgument>, @JvmField val kind: Byte) {
    operator fun get(key: Any): TypeArgument? = map[key]
}
