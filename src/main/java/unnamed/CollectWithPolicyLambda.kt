// SuspendLambda and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.Result

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda whose receiver is a SuspendCallback: it checks availability, syncs the strategy's
 * tracker when that check is false, runs block wrapped in a ScopedSuspendAction through the
 * receiver, then checks again, refreshes the tracker if the second check is false, and returns the
 * run's result.
 */
class CollectWithPolicyLambda(
    private val mode: Byte,
    private val block: Mapper,
    private val strategy: BitSource,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), TwoArgFunction<Any?, Any?, Any?> {

    /**
     * Keeps the IMMEDIATE marker across the suspensions at states 1 and 2 so runSuspend still
     * receives it after a resume; it is set to null once state 3 begins because nothing later
     * reads it.
     */
    private var dispatcher: SpillableStateA? = null
    /**
     * Resume label: 0 is a fresh start, 1 is after the first checkAvailable, 2 after sync, 3 after
     * runSuspend, and 4 after the second checkAvailable; a value with no branch throws an
     * illegal-state error.
     */
    private var state: Int = 0
    /**
     * Holds the SuspendCallback receiver up to state 3, then the runSuspend result for state 4,
     * where the receiver is no longer needed.
     */
    private var savedValue: Any? = null

    /**
     * Builds a fresh instance with the same mode, block and strategy, and stores the receiver in
     * savedValue, where state 0 reads it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val instance = CollectWithPolicyLambda(mode, block, strategy, completion as Continuation<Any?>)
        instance.savedValue = value
        return instance
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a SuspendCallback and p2 a Continuation, or the casts throw; the new instance
        // starts at state 0 with a successful Unit result.
        return (create(p1 as SuspendCallback, p2 as Continuation<*>) as CollectWithPolicyLambda)
            .invokeSuspend(Result.success(Unit))
    }

    /**
     * Each branch repeats the rest of the sequence from its own resume point, and state is set and
     * values are spilled before every suspending call so the next resume enters the matching
     * branch. Example: the first check returns true, runSuspend returns X without suspending, and
     * the second check returns false; state goes 0, 1, 3, 4, the tracker is refreshed, X is
     * returned, and sync is never called.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                ResultUtils.throwOnFailure(result.value)
                val markReady = SpillableStateA.IMMEDIATE
                val advancedToken = savedValue as SuspendCallback
                savedValue = advancedToken
                dispatcher = markReady
                state = 1
                // Returns either COROUTINE_SUSPENDED or a Boolean; after a suspension the Boolean
                // arrives later as result.value in state 1.
                val pollResult = advancedToken.checkAvailable(this)
                if (pollResult === coroutine_suspended) {
                    return coroutine_suspended
                }

                // A false check means the tracker must be synced before the run; true skips
                // straight to the run.
                if (!(pollResult as Boolean)) {
                    val lockToken = strategy.tracker()
                    savedValue = advancedToken
                    dispatcher = markReady
                    state = 2
                    // Only suspension matters here; any other value sync returns is discarded.
                    if (lockToken.sync(this) === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }

                val wrappedBlock = ScopedSuspendAction(null, block, mode)
                savedValue = advancedToken
                dispatcher = null
                state = 3
                // The receiver runs the wrapped block with the marker, and what it returns becomes
                // this lambda's result.
                val transcoded = advancedToken.runSuspend(markReady, wrappedBlock, this)
                if (transcoded === coroutine_suspended) {
                    return coroutine_suspended
                }

                savedValue = transcoded
                state = 4
                val handleResult = advancedToken.checkAvailable(this)
                if (handleResult === coroutine_suspended) {
                    return coroutine_suspended
                }
                // The refresh happens only when the second check is false; transcoded is returned
                // either way.
                if (!(handleResult as Boolean)) {
                    strategy.tracker().refresh()
                }
                return transcoded
            }
            1 -> {
                val markReady = dispatcher
                val advancedToken = savedValue as SuspendCallback
                ResultUtils.throwOnFailure(result.value)
                // Here result.value carries the Boolean from the first checkAvailable.
                val pollResult = result.value

                if (!(pollResult as Boolean)) {
                    val lockToken = strategy.tracker()
                    savedValue = advancedToken
                    dispatcher = markReady
                    state = 2
                    if (lockToken.sync(this) === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }

                val wrappedBlock = ScopedSuspendAction(null, block, mode)
                savedValue = advancedToken
                dispatcher = null
                state = 3
                val transcoded = advancedToken.runSuspend(markReady, wrappedBlock, this)
                if (transcoded === coroutine_suspended) {
                    return coroutine_suspended
                }

                savedValue = transcoded
                state = 4
                val handleResult = advancedToken.checkAvailable(this)
                if (handleResult === coroutine_suspended) {
                    return coroutine_suspended
                }
                if (!(handleResult as Boolean)) {
                    strategy.tracker().refresh()
                }
                return transcoded
            }
            2 -> {
                val markReady = dispatcher
                val advancedToken = savedValue as SuspendCallback
                // This is a resume after sync, so only a failure matters and the value itself is
                // unused.
                ResultUtils.throwOnFailure(result.value)
                val wrappedBlock = ScopedSuspendAction(null, block, mode)
                savedValue = advancedToken
                dispatcher = null
                state = 3
                val transcoded = advancedToken.runSuspend(markReady, wrappedBlock, this)
                if (transcoded === coroutine_suspended) {
                    return coroutine_suspended
                }

                savedValue = transcoded
                state = 4
                val handleResult = advancedToken.checkAvailable(this)
                if (handleResult === coroutine_suspended) {
                    return coroutine_suspended
                }
                if (!(handleResult as Boolean)) {
                    strategy.tracker().refresh()
                }
                return transcoded
            }
            3 -> {
                val advancedToken = savedValue as SuspendCallback
                ResultUtils.throwOnFailure(result.value)
                val transcoded = result.value

                savedValue = transcoded
                state = 4
                val handleResult = advancedToken.checkAvailable(this)
                if (handleResult === coroutine_suspended) {
                    return coroutine_suspended
                }
                if (!(handleResult as Boolean)) {
                    strategy.tracker().refresh()
                }
                return transcoded
            }
            4 -> {
                // The run's result comes from savedValue because result.value now holds the second
                // check's Boolean.
                val transcoded = savedValue
                ResultUtils.throwOnFailure(result.value)
                if (!(result.value as Boolean)) {
                    strategy.tracker().refresh()
                }
                return transcoded
            }
            5 -> {
                ResultUtils.throwOnFailure(result.value)
                return result.value
            }
            else -> {
                ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }
}
