/*
 * Carries a suspended ConnectionHelper.request call across its suspension, with the saved slots,
 * connectInfo and savedLong holding values between steps. When resumed, invokeSuspend stores the
 * raw result, sets the sign bit of resumeLabel while keeping its other bits, and calls request
 * again with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.lornenex.ucam.device.model.DashcamConnectInfo
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DashcamConnectContinuation(
    val owner: ConnectionHelper,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var savedThird: Any? = null
    var savedFourth: Any? = null
    var savedFifth: Any? = null
    var connectInfo: DashcamConnectInfo? = null
    var savedLong = 0L
    var result: Any? = null
    var resumeLabel = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw result object, as the resumed function reads it unboxed
        this.result = result.value
        resumeLabel = resumeLabel or Int.MIN_VALUE
        return owner.request(null, null, null, this)
    }
}
