package unnamed

/** Argument and state checks. */
object Checks {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun checkArgument(condition: Boolean, message: String) {
        if (!condition) throw IllegalArgumentException(message)
    }

    /** Fails with template formatted with value when condition is false. */
    @JvmStatic
    fun checkArgument(value: Any?, template: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(String.format(template, value))
    }

    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException()

    @JvmStatic
    fun unreachable(): Nothing = throw IllegalStateException("unreachable")
}
