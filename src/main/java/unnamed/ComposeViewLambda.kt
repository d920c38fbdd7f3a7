/*
 * A suspend function object that calls composeView.x.k() for variant 0, or composeView.y.a()
 * otherwise.
 */
package unnamed

class ComposeViewLambda(
    val host: ComposeHost,
    val variant: Byte
) : suspend (xe0) -> Unit {

    override suspend fun invoke(scope: xe0) {
        val composeView = host.composeView
        when (variant.toInt()) {
            0 -> composeView.x.k()
            else -> composeView.y.a()
        }
    }
}
