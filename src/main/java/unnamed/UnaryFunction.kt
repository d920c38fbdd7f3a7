package unnamed

/** Maps one value to another. */
fun interface UnaryFunction {
    fun call(value: Any?): Any?
}
