/*
 * Chooses where a database block runs inside a coroutine. The block is called directly when the
 * database is open, in compatibility mode and inside a coroutine transaction, or when the context
 * has no TransactionElementKey entry. Otherwise it runs on the dispatcher of the context's
 * TransactionElement, or else on the database's transaction executor. withTransactionDatabase
 * wraps its block in a DatabaseLambda bound to the database and always takes the executor path.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import com.lornenex.ucam.device.database.DeviceDatabase
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineSuspended

object DatabaseTransactions {
    @JvmStatic
    fun withTransactionContext(block: Func1, db: BaseDatabase, continuation: Continuation<Any?>): Any? {
        // All three checks must hold for this direct call.
        if (db.inCompatibilityMode() && db.isOpenInternal() && db.inCoroutineTransaction()) {
            return block.invoke(continuation)
        }
        if (continuation.context[TransactionElementKey.INSTANCE] == null) {
            return block.invoke(continuation)
        }
        return withTransactionExecutor(block, db, continuation)
    }

    @JvmStatic
    fun withTransactionDatabase(database: DeviceDatabase, block: Func1, continuation: ContinuationImpl): Any? =
        withTransactionExecutor(DatabaseLambda(1.toByte(), block, database, null), database, continuation)

    /** Runs [block] on the transaction dispatcher if one is bound, otherwise on the database's transaction executor. */
    @JvmStatic
    fun withTransactionExecutor(block: Func1, db: BaseDatabase, continuation: Continuation<Any?>): Any? {
        val transactionBlock = TransactionBlockLambda(block, null)
        val element = continuation.context[TransactionElement.KEY]
        val dispatcher: ContinuationInterceptor?
        if (element != null) {
            dispatcher = element.dispatcher
        } else {
            dispatcher = null
        }
        if (dispatcher != null) {
            // With a bound dispatcher the wrapped block runs through it, and no executor thread is
            // used.
            return Dispatching.runWithDispatcher(dispatcher, transactionBlock, continuation)
        }
        // Without a dispatcher the caller waits on a cancellable handle built over its intercepted
        // continuation, and TransactionRunnable is given that handle to complete.
        val resume = CancellableResume(1, continuation.intercepted())
        resume.initCancellability()
        try {
            db.internalTransactionExecutor.execute(TransactionRunnable(resume, db, transactionBlock))
        } catch (ex: RejectedExecutionException) {
            resume.cancel(IllegalStateException("Unable to acquire a thread to perform the database transaction.", ex))
        }
        val result = resume.getResult()
        // COROUTINE_SUSPENDED means the runnable has not completed the handle yet; only then is
        // the suspension reported to the debug probes.
        if (result === COROUTINE_SUSPENDED) {
            probeCoroutineSuspended(continuation)
        }
        return result
    }
}
