package unnamed

/** Thrown by a when over a sealed type that meets a subtype it does not know. */
object BranchGuard {
    @JvmStatic
    fun noBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
}
