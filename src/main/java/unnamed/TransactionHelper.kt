package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

object TransactionHelper {

    /**
     * Joins an enclosing DispatcherElement's context to the database scope. Without one,
     * transactionContext is used only when both the database and useTransactionContext allow it.
     */
    suspend fun createTransactionContext(database: Dispatcher, useTransactionContext: Boolean): CoroutineContext {
        val element = coroutineContext[DispatcherElement]
        val elementContext = element?.dispatcherContext
        val context: CoroutineContext
        if (database.usesTransactionContext()) {
            if (elementContext != null) {
                context = database.coroutineScope.currentContext() + elementContext
            } else if (useTransactionContext) {
                context = database.transactionContext
            } else {
                context = database.coroutineScope.currentContext()
            }
        } else {
            val dispatcher = elementContext ?: EmptyCoroutineContext
            context = database.coroutineScope.currentContext() + dispatcher
        }
        return context
    }

    fun runBlockingTransaction(
        database: Dispatcher,
        readOnly: Boolean,
        useTransactionContext: Boolean,
        block: ClickCallback
    ): Any? {
        val threadContext = database.suspendingTransactionContext
        database.checkAccess()
        // A blocking call outside a transaction fails when its thread context was inherited from a
        // suspending transaction. ErrorReporter is invoked and null is returned.
        if (database.usesTransactionContext() && !database.isInTransaction()) {
            val context = threadContext.get()
            if (context != null && context[DispatcherElement] != null) {
                ErrorReporter.fail("Cannot access database on a different coroutine context inherited from a suspending transaction.")
                return null
            }
        }
        // With no thread-bound context, the block runs under EmptyCoroutineContext.
        val context = threadContext.get() ?: EmptyCoroutineContext
        return CloseableUtils.runBlocking(
            WithTransactionLambda(context, database, useTransactionContext, readOnly, block, null)
        )
    }

    suspend fun runTransactionBlock(database: Dispatcher, block: SuspendDispatch): Any? {
        return if (database.usesTransactionContext()) {
            DatabaseTransactions.execute(
                TransactionWrapper(0, block, database, null), database
            )
        } else if (database.usesTransactionContext() && database.isOpen() && database.isInTransaction()) {
            database.runInConnection(
                false,
                CollectWithPolicyLambda(1, block, database, null)
            )
        } else {
            val context = createTransactionContext(database, true)
            val warmCache = WarmCacheCoroutine(block, database, null)
            BuildersUtils.runWithContext(context, warmCache)
        }
    }

    suspend fun runTransactionWithRetry(
        database: Dispatcher,
        readOnly: Boolean,
        useTransactionContext: Boolean,
        block: ClickCallback
    ): Any? {
        // Inside an open transaction, the current connection is reused instead of switching
        // context.
        return if (database.usesTransactionContext() && database.isOpen() && database.isInTransaction()) {
            database.runInConnection(
                readOnly,
                StartModeLambda(
                    useTransactionContext, readOnly, database, null, block, 1
                )
            )
        } else {
            val context = createTransactionContext(database, useTransactionContext)
            val refreshLambda = RefreshWithFlagsLambda(null, database, readOnly, useTransactionContext, block)
            BuildersUtils.runWithContext(context, refreshLambda)
        }
    }
}
