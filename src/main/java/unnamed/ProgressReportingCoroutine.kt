/*
 * Turns a progress value into a DOWNLOADING callback. invoke reads the first argument as a Number
 * and the fourth as the continuation, ignores the middle two, and always returns Unit. The value
 * is clamped to 0..100, e.g. 130 becomes 100; a null callback does nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class ProgressReportingCoroutine(
    @JvmField val onProgress: TwoArgFunction?,
    completion: Continuation<Any?>?,
) : SuspendLambda(4, completion), FourArgFunction {
    @JvmField var progress: Int = 0

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val value = (p1 as Number).toInt()
        val coroutine = ProgressReportingCoroutine(onProgress, p4 as Continuation<Any?>)
        coroutine.progress = value
        coroutine.invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val progress = this.progress
        result.getOrThrow()
        val callback = this.onProgress
        if (callback != null) {
            callback.invoke(DownloadState.DOWNLOADING, progress.coerceIn(0, 100))
        }
        return Unit
    }
}
