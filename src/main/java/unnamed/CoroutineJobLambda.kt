/*
 * Two suspending blocks share this class, selected by mode, and each collects a flow taken from
 * the current FileManagerFactory source. Mode 0 combines the file manager's primary and secondary
 * states with a Boolean OR combiner and collects the result into a PollRunner bound to owner. Mode
 * 1 collects only the secondary state into a ResultCollector. The started flag records that
 * collection has begun, so a resumed call only checks the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class CoroutineJobLambda(
    val owner: CombinedStore,
    continuation: Continuation<Any?>?,
    val mode: Byte
) : SuspendLambda(2, continuation), SuspendBlock {
    var started: Boolean = false

    /**
     * Builds a fresh instance with the same owner and mode. The incoming value is ignored, so
     * every invocation starts with started set to false.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (mode) {
        0.toByte() -> CoroutineJobLambda(owner, completion as Continuation<Any?>, 0)
        else -> CoroutineJobLambda(owner, completion as Continuation<Any?>, 1)
    }

    /**
     * Always starts from a fresh copy and leaves this instance untouched.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation<*>) as CoroutineJobLambda).invokeSuspend(Result.success(UnitValue.instance))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val value = result.value
        when (mode) {
            0.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                when (started) {
                    false -> {
                        ResultChecks.throwOnFailure(value)
                        val outer = FileManagerFactory.current
                        val first = (outer.source as FileManager).primaryState()
                        val second = (outer.source as FileManager).secondaryState()
                        val combiner = BooleanOrCombiner(3, null)
                        val builder = FlowBuilder.build(CombinedFlow(first, second, combiner))
                        val collector = PollRunner(owner, 2)
                        // Set before collecting so that a resume after suspension takes the true
                        // branch.
                        started = true
                        if (builder.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    true -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Mode 0 returns Unit whether collection finished at once or after a resume.
                return UnitValue.instance
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                when (started) {
                    false -> {
                        ResultChecks.throwOnFailure(value)
                        // Mode 1 reads the secondary state from the factory's current source at
                        // call time; it does not cache it.
                        val cf2: ValueFlow = (FileManagerFactory.current.source as FileManager).secondaryState()
                        val ri = ResultCollector()
                        started = true
                        if (cf2.collect(ri, this) === suspended) {
                            return suspended
                        }
                    }
                    true -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // the collected flow never completes normally
                throw NoValueException(0)
            }
        }
    }
}
