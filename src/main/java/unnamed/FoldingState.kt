package unnamed

/**
 * A named key with a kind and a flag; as a joiner, its name is the separator put between joined
 * elements.
 */
class FoldingState(@JvmField val name: String, @JvmField val kind: Byte, @JvmField val flag: Boolean = false) {
    fun join(parts: Iterable<*>): String = parts.joinToString(name)

    override fun toString(): String = name
}
