/*
 * Holds two flags and reports true when at least one is true.
 */
package unnamed

/**
 * 两个布尔值或合并
 */
class BooleanOrCombiner(
    private val leftValue: Boolean,
    private val rightValue: Boolean
) {
    /**
     * 合并两个布尔值
     */
    fun combine(): Boolean{
        return leftValue || rightValue
    }
}
