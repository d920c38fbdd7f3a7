/*
 * Resumption frame for the static MeasurePipeline.invokeMeasure: it saves the receiver, pipeline
 * state and three arguments across a suspension, then on resume stores the result and calls
 * invokeMeasure with null arguments plus this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PipelineContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var receiver: Any? = null
    @JvmField
    var state: PipelineState? = null
    @JvmField
    var firstArg: Any? = null
    @JvmField
    var secondArg: Any? = null
    @JvmField
    var thirdArg: Any? = null
    @JvmField
    var label: Int = 0
    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return MeasurePipeline.invokeMeasure(null, null, null, null, null, this)
    }
}
