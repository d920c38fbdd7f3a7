package unnamed

/**
 * Suspend block run for a database transaction. With [transactionBehavior] 0 the work is handed to
 * a writer connection; otherwise a transaction is opened on the writable database around
 * [transactionLambda], marked successful when the block returns and always ended, after which the
 * invalidation tracker is refreshed once no transaction is open anymore.
 */
class WithTransactionLambda(
    private val transactionBehavior: Byte,
    private val transactionLambda: suspend () -> Any?,
    private val dispatcher: Dispatcher,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        when (transactionBehavior.toInt()) {
            // Behavior 0 hands the whole block to a writer connection and returns its result.
            0 -> return dispatcher.useConnection(
                false,
                ConnectionTransactionLambda(0, transactionLambda, dispatcher, null)
            )
            else -> {
                dispatcher.assertNotMainThread()
                dispatcher.assertNotMainThread()
                val writableDatabase = dispatcher.openHelper().writableDatabase
                // The tracker sync runs only before the outermost transaction, not before nested
                // ones.
                if (!writableDatabase.inTransaction()) {
                    // Run the tracker task blocking before the outermost transaction starts
                    val tracker = dispatcher.invalidationTracker()
                    BlockingRunner.run(TrackerSyncTask(tracker, null, 5))
                }
                if (writableDatabase.isWriteAheadLoggingEnabled()) {
                    // With write-ahead logging, a non-exclusive transaction lets readers proceed.
                    writableDatabase.beginTransactionNonExclusive()
                } else {
                    writableDatabase.beginTransaction()
                }
                try {
                    val result = transactionLambda()
                    // This is reached only if the block returns. On an exception, endTransaction
                    // rolls the work back.
                    dispatcher.openHelper().writableDatabase.setTransactionSuccessful()
                    return result
                } finally {
                    dispatcher.openHelper().writableDatabase.endTransaction()
                    // Refresh waits until the outermost transaction has ended.
                    if (!dispatcher.inTransaction()) {
                        val tracker = dispatcher.invalidationTracker()
                        tracker.notifier.refreshAsync(tracker.onRefreshScheduled, tracker.onRefreshCompleted)
                    }
                }
            }
        }
    }
}
