package unnamed

/** Gives a value on request. */
interface ValueSource {
    fun getValue(): Any?
}
