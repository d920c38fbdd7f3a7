package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/** Runs a block on the database, inside a transaction when asked. */
object RoomQueries {
    @JvmStatic
    fun <R> perform(database: RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: (SupportSQLiteDatabase) -> R): R {
        val db = if (readOnly) database.openHelper.readableDatabase else database.openHelper.writableDatabase
        return if (inTransaction) database.runInTransaction<R> { block(db) } else block(db)
    }
}
