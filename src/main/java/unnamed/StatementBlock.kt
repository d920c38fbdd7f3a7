package unnamed

import androidx.sqlite.SQLiteConnection

/**
 * A download-task statement for one record. Kind 7 puts a paused or failed task back to waiting
 * (status 0).
 */
class StatementBlock(private val recordId: String, private val kind: Int) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        when (kind) {
            7 -> connection.prepare("UPDATE device_download_task SET status = 0 WHERE recordId = ?").use {
                it.bindText(1, recordId)
                it.step()
            }
            else -> throw IllegalStateException("Unexpected kind $kind")
        }
    }
}
