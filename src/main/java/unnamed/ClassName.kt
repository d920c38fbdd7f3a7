package unnamed

/** A simple (unqualified) name. */
class ClassName private constructor(private val name: String) {
    fun asString(): String = name

    override fun toString(): String = name

    override fun equals(other: Any?): Boolean = other is ClassName && other.name == name

    override fun hashCode(): Int = name.hashCode()

    companion object {
        @JvmStatic
        fun identifier(name: String): ClassName = ClassName(name)
    }
}
