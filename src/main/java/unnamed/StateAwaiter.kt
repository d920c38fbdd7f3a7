/*
 * Loads FolderInfoEntity rows in two ways: through a prebuilt database task, and through a
 * hand-written SQL query that maps each column into the constructor.
 */
package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import com.lornenex.ucam.device.database.entity.FolderInfoEntity

class StateAwaiter(val database: Database) {
    val adapter = FilePathResolver(2)

    /**
     * The untyped result is cast to List, so the task must yield FolderInfoEntity rows.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun awaitReady(): List<FolderInfoEntity> =
        DatabaseCalls.performSuspending(database, true, false, DispatchTask3(14)) as List<FolderInfoEntity>

    /** The tabs under a parent folder (tabSequence set), in tab order. */
    suspend fun queryTabs(parentId: Int): List<FolderInfoEntity> = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT * FROM folder_manager_info WHERE parentId = ? AND tabSequence >= 0 ORDER BY tabSequence, id").use { statement ->
            statement.bindLong(1, parentId.toLong())
            val out = ArrayList<FolderInfoEntity>()
            // step returns false after the last row, so a parent with no tabs gives an empty list.
            while (statement.step()) {
                // path is the only nullable column read here, and SQL NULL maps to null.
                val path = getColumnIndexOrThrow(statement, "path").let { if (statement.isNull(it)) null else statement.getText(it) }
                // The integer columns are read as Long and narrowed with toInt. Each column index
                // is looked up again for every row.
                out.add(FolderInfoEntity(path, statement.getLong(getColumnIndexOrThrow(statement, "id")).toInt(),
                    statement.getLong(getColumnIndexOrThrow(statement, "parentId")).toInt(),
                    statement.getLong(getColumnIndexOrThrow(statement, "listSequence")).toInt(),
                    statement.getLong(getColumnIndexOrThrow(statement, "tabSequence")).toInt()))
            }
            // The list is the block's result. use closes the statement after the block returns or
            // throws.
            out
        }
    }
}
