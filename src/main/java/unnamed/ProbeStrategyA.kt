package unnamed

import kotlin.coroutines.Continuation

/**
 * A player probe whose probe step is a state machine: ProbeContinuation resumes it with a null
 * first argument and itself as the continuation.
 */
interface ProbeStrategyA {
    fun probe(arg: Any?, continuation: Continuation<Any?>): Any?
}
