package unnamed

/** Shared checkers. */
object AppGlobals {
    @JvmField
    val typeChecker = ParameterChecker()

    class ParameterChecker {
        /** Equal references match; otherwise the callback decides (strict or not, the rule is positional). */
        fun areEqualParameters(a: TypeParameterRef, b: TypeParameterRef, strict: Boolean, callback: EquivalenceCallback): Boolean =
            a == b || callback.matches(a, b)
    }
}
