/*
 * Carries the frame-extraction state of a suspended PageLoader.extractFrames call between
 * suspensions. On resume, invokeSuspend stores the resumed value and calls extractFrames again
 * with null or zero for every direct argument and this object last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ExtractFramesContinuation(
    impl: Continuation<Any?>?,
) : ContinuationImpl(impl) {
    var savedObject: Any? = null
    var source: VideoFrameSource? = null
    var callback: FrameCallback? = null
    var options: FrameExtractOptions? = null
    var frames: ArrayList<Any?>? = null
    var results: ArrayList<Any?>? = null
    var iterator: Iterator<Any?>? = null
    var current: Any? = null
    var position: Long = 0L
    var elapsed: Long = 0L
    var index: Int = 0
    var count: Int = 0
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR with Integer.MIN_VALUE keeps the low bits and sets the sign bit, so label 2 becomes
        // 0x80000002.
        this.label = this.label or Integer.MIN_VALUE
        return PageLoader.extractFrames(null, null, 0L, null, null, this)
    }
}
