package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.sqlite.SQLiteConnection

/**
 * Runs a database block on one of Room's connections, read-only or not and inside a transaction
 * when asked (Room's DBUtil.performBlocking / performSuspending).
 */
object TransactionHelper {

    @Suppress("UNCHECKED_CAST")
    private fun asBlock(block: Any): (SQLiteConnection) -> Any? = block as (SQLiteConnection) -> Any?

    /** Blocks the calling thread until the block has run. */
    @JvmStatic
    fun runBlockingTransaction(
        database: RoomDatabase,
        readOnly: Boolean,
        inTransaction: Boolean,
        block: Any
    ): Any? = DBUtil.performBlocking(database, readOnly, inTransaction, asBlock(block))

    /** Suspends until the block has run on Room's connection pool. */
    suspend fun runTransactionWithRetry(
        database: RoomDatabase,
        readOnly: Boolean,
        inTransaction: Boolean,
        block: Any
    ): Any? = DBUtil.performSuspending(database, readOnly, inTransaction, asBlock(block))
}
