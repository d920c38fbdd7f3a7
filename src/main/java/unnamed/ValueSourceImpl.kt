package unnamed

/** A ValueSource that also reports its current value. */
interface ValueSourceImpl : ValueSource {
    fun currentValue(): Any?

    override fun getValue(): Any? = currentValue()
}
