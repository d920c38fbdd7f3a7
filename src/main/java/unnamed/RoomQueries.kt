package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

/** Runs a block on one of the database's connections (Room's blocking perform). */
object RoomQueries {
    @JvmStatic
    fun <R> perform(database: RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        androidx.room.util.performBlocking(database, readOnly, inTransaction, block)
}
