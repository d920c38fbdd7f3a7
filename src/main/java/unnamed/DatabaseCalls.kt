package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending as roomPerformSuspending
import androidx.sqlite.SQLiteConnection

/** Runs a query block on Room's connection pool (Room's performSuspending). */
object DatabaseCalls {
    suspend fun performSuspending(db: RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: Any): Any? {
        @Suppress("UNCHECKED_CAST")
        return roomPerformSuspending(db, readOnly, inTransaction, block as (SQLiteConnection) -> Any?)
    }
}
