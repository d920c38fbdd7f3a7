/*
 * Functional callback taking a step index, usable as a Kotlin lambda.
 */
package unnamed

fun interface OnStepChangeListener {
    fun onStepChanged(index: Int)
}
