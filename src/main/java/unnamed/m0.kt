/*
 * An abstract coroutine that is its own Continuation and adds itself to the context it is given.
 * resumeWith passes each result to Y, wrapping a failure in i70. c0 then splits final states
 * between l0 for i70 failures and m0 for values, which are empty hooks for subclasses. n0 starts a
 * suspend block with this object as its completion, in one of four af0 start modes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlin.coroutines.startCoroutine

abstract class m0(context: CoroutineContext, active: Boolean) : ih2(active), Continuation<Any?>, xe0 {
    final override val context: CoroutineContext

    init {
        // The context's yg2 element (null when there is none) is passed to S before context is
        // assigned.
        S(context.get(yg2.Key) as yg2?)
        // Adding this object makes the coroutine's own context contain it; an element with the
        // same key in the given context is replaced.
        this.context = context.plus(this)
    }

    final override fun D(): CoroutineContext {
        return context
    }

    final override fun P(exception: j70) {
        ne0.a(exception, context)
    }

    override fun Z(): String {
        return super.Z()
    }

    /**
     * A final state i70 with cause e goes to l0(e, o.a()); any other value v goes to m0(v).
     */
    final override fun c0(o: Any?) {
        if (o is i70) {
            l0(o.cause, o.a())
        } else {
            m0(o)
        }
    }

    open fun l0(cause: Throwable, handled: Boolean) {}

    open fun m0(state: Any?) {
    }

    fun n0(start: af0, receiver: m0, block: pt1) {
        @Suppress("UNCHECKED_CAST")
        val function = block as suspend m0.() -> Any?
        when (start) {
            af0.DEFAULT -> {
                try {
                    // If creating or starting the coroutine throws, the cause is unwrapped from
                    // iy0, this coroutine is resumed with the failure, and the exception is
                    // rethrown.
                    val continuation = function.createCoroutineUnintercepted(receiver, this).intercepted()
                    ky0.b(Unit, continuation)
                } catch (e: Throwable) {
                    val currentException = if (e is iy0) e.cause else e
                    this.resumeWith(Result.failure(currentException))
                    throw currentException
                }
            }
            af0.ATOMIC -> {
                function.startCoroutine(receiver, this)
            }
            af0.UNDISPATCHED -> {
                val continuation = probeCoroutineCreated(this)
                val c: Any? = try {
                    val context = continuation.context
                    val oldValue = ec5.c(context, null)
                    try {
                        probeCoroutineResumed(continuation)
                        // Runs the block on the current thread up to its first suspension. The
                        // values from ec5.c and ec5.a are paired in finally, so they run even when
                        // the block throws.
                        function.startCoroutineUninterceptedOrReturn(receiver, continuation)
                    } finally {
                        ec5.a(context, oldValue)
                    }
                } catch (e: Throwable) {
                    continuation.resumeWith(Result.failure(if (e is iy0) e.cause else e))
                    return
                }
                // A block that finished without suspending has its value delivered here; a
                // suspended block resumes the continuation later.
                if (c !== COROUTINE_SUSPENDED) {
                    continuation.resumeWith(Result.success(c))
                }
            }
            af0.LAZY -> {
                return
            }
        }
    }

    final override fun resumeWith(result: Result<Any?>) {
        val exception = result.exceptionOrNull()
        // A success v reaches Y as v, and a failure e reaches Y as i70(e, false).
        // COMPLETING_WAITING_CHILDREN returns without calling t.
        val state = this.Y(if (exception != null) i70(exception, false) else result.getOrNull())
        if (state === jh2.COMPLETING_WAITING_CHILDREN) {
            return
        }
        t(state)
    }

    /**
     * For a subclass named Foo this gives "Foo was cancelled".
     */
    final override fun z(): String {
        val name = this::class.java.simpleName
        return "$name was cancelled"
    }
}
