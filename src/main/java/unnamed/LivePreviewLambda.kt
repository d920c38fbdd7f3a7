/*
 * Asks the RemoteCallService held as primary by the LivePreviewController for the live URL. It
 * then turns the DashcamPreviewUrlInfo answer into a LivePreviewSession with the link and player
 * options. started records that getLiveUrl was begun, so a resume goes straight to reading the
 * answer. A missing or empty link goes to ErrorDispatcher.fail and yields null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Fetches the live view URL and builds a [LivePreviewSession] from it. */
class LivePreviewLambda(
    @JvmField val `this$0`: LivePreviewController,
    continuation: Continuation<Any?>?
) : SuspendLambda(1, continuation), Func1 {
    @JvmField var started: Boolean = false

    override fun invoke(continuation: Any?): Any? {
        return (create(continuation as Continuation<*>) as LivePreviewLambda).invokeSuspend(kotlin.Result.success(Unit))
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return LivePreviewLambda(`this$0`, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val started = this.started
        var value: Any? = result.value
        if (started) {
            if (!started) {
                ErrorDispatcher.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            Logger2.log(3, "LivePreviewData", "prepareLive: getLiveUrl")
            // primary must be a RemoteCallService, or the cast throws before started is set.
            val service = `this$0`.primary as RemoteCallService
            this.started = true
            // started is set before the call, so a suspended getLiveUrl resumes in the started
            // branch; the call runs without interception in this coroutine.
            value = (suspend { service.getLiveUrl() }).startCoroutineUninterceptedOrReturn(this)
            if (value === suspended) {
                return suspended
            }
        }
        val response = value as DashcamPreviewUrlInfo
        // A null link becomes an empty string and is then rejected like an empty one.
        val url = response.movieLiveViewLink ?: ""
        @Suppress("UNCHECKED_CAST")
        val options = response.playerOptions as Map<String, String>?
        if (url.length != 0) {
            // Only a shortened form of the URL, from StringUtils.truncate with 80, is logged; the
            // session gets the full URL.
            val compactUrl = StringUtils.truncate(80, url)
            Logger2.log(3, "LivePreviewData", "prepareLive url=$compactUrl requireTcp=0 deviceRequireTcp=${response.requireTcp} playerOptions=${options?.size ?: 0}")
            return LivePreviewSession(url, options)
        }
        ErrorDispatcher.fail("empty MovieLiveViewLink")
        return null
    }
}
