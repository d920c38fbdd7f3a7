/*
 * Coroutine continuation for LivePreviewController.switchSound: on resumption it stores the
 * result, sets the sign bit of label and re-enters switchSound.
 */
package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation(
    val owner: LivePreviewController,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    
    var spilledInt: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or (Integer.MIN_VALUE)
        return this.owner.switchSound(this)
    }
}
