package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

/**
 * Runs a database block on one of Room's connections, read-only or not and inside a transaction
 * when asked (Room's performBlocking / performSuspending of androidx.room.util).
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
    ): Any? = performBlocking(database, readOnly, inTransaction, asBlock(block))

    /** Suspends until the block has run on Room's connection pool. */
    suspend fun runTransactionWithRetry(
        database: RoomDatabase,
        readOnly: Boolean,
        inTransaction: Boolean,
        block: Any
    ): Any? = performSuspending(database, readOnly, inTransaction, asBlock(block))
}
