/*
 * Extends ElementExtractor with a suspend availability check and a runner taking a request and a
 * block given an ElementExtractor.
 */
package unnamed

interface SuspendCallback : ElementExtractor {
    suspend fun checkAvailable(): Boolean
    suspend fun runSuspend(request: CallbackRequest, block: suspend (ElementExtractor) -> Unit)
}
