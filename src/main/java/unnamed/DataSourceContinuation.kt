/*
 * Carries the state of a suspended cancelDownloadTask call on `this$0` in five object slots, label
 * and result. Each resume stores the resumed value and calls the method again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DataSourceContinuation(
    @JvmField val `this$0`: DataSource,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField var `L$0`: Any? = null
    @JvmField var `L$1`: Any? = null
    @JvmField var `L$2`: Any? = null
    @JvmField var `L$3`: Any? = null
    @JvmField var `L$4`: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Only the sign bit is set, so the step number in the low bits is kept; label 1 becomes
        // -2147483647.
        this.label = this.label or Integer.MIN_VALUE
        return `this$0`.cancelDownloadTask(null, null, this)
    }
}
