/*
 * Builds a suspending lambda that casts the source to ValueSourceImpl and maps its current value.
 */
package unnamed

public fun byteModeLambda(mapper: UnaryFunction, mode: Byte): suspend (ValueSource) -> Any? =
    when (mode) {
        0.toByte() -> { source -> mapper.call((source as ValueSourceImpl).currentValue()) }
        else -> { source -> mapper.call((source as ValueSourceImpl).currentValue()) }
    }
