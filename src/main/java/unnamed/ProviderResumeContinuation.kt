/*
 * Resume frame for ProviderLoader.load. It keeps the key, the entry block and the last result
 * across a suspension. On resume it sets the sign bit of flags and calls load with two nulls and
 * itself, so the saved key and entry are the only copy of the inputs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProviderResumeContinuation(
    val owner: ProviderLoader,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var key: String? = null
    var entry: EntryBlock? = null
    var lastResult: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.lastResult = result.value
        // marks the frame as resumed before re-entering the call
        this.flags = this.flags or Int.MIN_VALUE
        return owner.load(null, null, this)
    }
}
