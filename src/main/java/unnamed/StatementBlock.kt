package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A download-task statement for one record. Kind 7 puts a paused or failed task back to waiting
 * (status 0).
 */
class StatementBlock(private val recordId: String, private val kind: Int) : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(db: SupportSQLiteDatabase) {
        when (kind) {
            7 -> db.execSQL("UPDATE device_download_task SET status = 0 WHERE recordId = ?", arrayOf<Any?>(recordId))
            else -> throw IllegalStateException("Unexpected kind $kind")
        }
    }
}
