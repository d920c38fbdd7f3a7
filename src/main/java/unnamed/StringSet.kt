package unnamed

/** A set of table names being collected; [EMPTY] stands for none. */
class StringSet {
    @JvmField
    val backing = Backing()

    class Backing : LinkedHashSet<String>() {
        val length: Int get() = size

        /** Freezes nothing; the set is read as it is. */
        fun build(): Backing = this
    }

    fun add(value: String) = backing.add(value)

    fun addAll(values: Collection<String>) = backing.addAll(values)

    fun toTypedArray(): Array<String> = backing.toTypedArray()

    companion object {
        @JvmField
        val EMPTY = StringSet()
    }
}
