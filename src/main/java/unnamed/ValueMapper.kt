package unnamed

/** Maps one value to another (implemented by ErrorDispatcher, IntValueAdapter, ...). */
interface ValueMapper<A, B> {
    fun apply(input: A): B
}
