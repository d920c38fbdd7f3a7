package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

object DbChecks {
    /** Fails when the database is known and already closed. */
    @JvmStatic
    fun ensureOpen(db: Any?) {
        if (db is SupportSQLiteDatabase && !db.isOpen) throw IllegalStateException("Cannot access a closed database")
    }
}
