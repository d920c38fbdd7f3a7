package unnamed

/** The branch a Kotlin `when` over a sealed type can never reach. */
object ExhaustiveCheck {
    @JvmStatic
    fun fail(): Nothing = throw NoWhenBranchMatchedException()
}
