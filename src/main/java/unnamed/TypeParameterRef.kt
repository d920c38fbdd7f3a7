package unnamed

/** Descriptor of a type parameter: its owner context and its position there. */
interface TypeParameterRef {
    val owner: TypeContext
    val index: Int
}
