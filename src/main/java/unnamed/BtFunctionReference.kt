/*
 * Adapts a bound function reference to a two-argument suspend block. For kind 0 or 1, invoke casts
 * its arguments to a ResourceLoader and a continuation, casts the bound receiver to BitSource, and
 * returns the result of FetchHelper.withTransactionContext. Any other kind ends in a
 * ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction

class BtFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val kind: Byte
) : ReceiverFunctionRef(arity, receiver, owner, name, signature, flags), SuspendBlock, SuspendFunction {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val loader = p1 as ResourceLoader
                val continuation = p2 as Continuation<Any?>
                return FetchHelper.withTransactionContext(loader, receiver as BitSource, continuation)
            }
            1 -> {
                val loader = p1 as ResourceLoader
                val continuation = p2 as Continuation<Any?>
                return FetchHelper.withTransactionContext(loader, receiver as BitSource, continuation)
            }
            else -> {
                // A non-string argument fails at its own cast here, before the explicit
                // ClassCastException below is reached.
                p1 as String
                p2 as String
                throw ClassCastException()
            }
        }
    }
}
