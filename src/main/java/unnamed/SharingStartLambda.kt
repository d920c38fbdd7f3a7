// SuspendLambda and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * A two-argument suspend lambda whose invokeSuspend is a state machine that picks how collection
 * of upstream into shared begins, based on which start policy instance was passed.
 */
class SharingStartLambda(
    private val started: ShareStartPolicy,
    private val upstream: AsyncFetcher,
    private val shared: SharedFlowState,
    private val initialValue: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), TwoArgFunction<Any?, Any?, Any?> {

    /**
     * Resume point: 0 before the first step, and 1 to 4 record which suspending call is pending so
     * that resumption enters the matching branch.
     */
    private var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The value argument is ignored; each copy captures the same four fields and begins at
        // label 0.
        return SharingStartLambda(started, upstream, shared, initialValue, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every invocation runs on a fresh copy, so repeated calls never share a label.
        return (create(p1, p2 as Continuation<*>) as SharingStartLambda)
            .invokeSuspend(Result.success(UnitValue.INSTANCE))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(result.value)
                // Policies are matched by reference, so any instance other than the two returned
                // by ShareStartPolicies takes the command-flow path.
                if (started === ShareStartPolicies.eagerly()) {
                    // The label is set before the call so that, if the call suspends, resumption
                    // lands in branch 1.
                    label = 1
                    if (upstream.fetch(shared, this) === coroutine_suspended) {
                        return coroutine_suspended
                    }
                    return UnitValue.INSTANCE
                }
                if (started !== ShareStartPolicies.lazily()) {
                    // Consecutive repeated commands are dropped before SharingCommandLambda
                    // handles them.
                    val invokeOne = FlowOps.skipRepeats(
                        started.commandFlow((shared as SharedFlowBase).subscriptionOwner())
                    )
                    val interceptResult = SharingCommandLambda(
                        upstream,
                        shared,
                        initialValue
                    )
                    label = 4
                    if (CoroutineRunner2.launchFlow(
                            invokeOne,
                            interceptResult,
                            this
                        ) === coroutine_suspended) {
                        return coroutine_suspended
                    }
                    return UnitValue.INSTANCE
                }
                val nextStage = (shared as SharedFlowBase).subscriptionOwner()
                val runResult = PositiveCheckLambda()
                label = 2
                // Suspends until the PositiveCheckLambda condition holds on the subscription
                // owner's state.
                if (DeviceRuntime.awaitCount(
                        nextStage,
                        runResult,
                        this
                    ) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            1 -> {
                ResultUtils.throwOnFailure(result.value)
                return UnitValue.INSTANCE
            }
            // Unlike the other states, this one falls through to the upstream collection below
            // instead of returning.
            2 -> {
                ResultUtils.throwOnFailure(result.value)
            }
            // States 3 and 4 both follow the last suspending call on their path, so only the
            // result is checked.
            3, 4 -> {
                ResultUtils.throwOnFailure(result.value)
                return UnitValue.INSTANCE
            }
            else -> {
                // Any label outside 0 to 4 means resume was called without invoke.
                ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Lazy start: the first subscriber has arrived, now collect upstream.
        label = 3
        if (upstream.fetch(shared, this) === coroutine_suspended) {
            return coroutine_suspended
        }
        return UnitValue.INSTANCE
    }
}
