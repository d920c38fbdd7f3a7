package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** FolderInfoDao over the Room database's SQLite connection. */
class FolderInfoDao_Impl(database: RoomDatabase) : FolderInfoDao(database) {
    private val db get() = database.openHelper.writableDatabase

    override suspend fun getAll(): List<FolderInfoEntity> = queryAll()

    override suspend fun queryAll(): List<FolderInfoEntity> =
        query("SELECT * FROM folder_manager_info ORDER BY listSequence, id", emptyArray())

    override suspend fun queryTabs(parentId: Int): List<FolderInfoEntity> =
        query(
            "SELECT * FROM folder_manager_info WHERE parentId = ? AND tabSequence >= 0 ORDER BY tabSequence, id",
            arrayOf(parentId),
        )

    override suspend fun count(): Int = withContext(Dispatchers.IO) {
        db.query("SELECT COUNT(*) FROM folder_manager_info").use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }
    }

    override suspend fun deleteAll() {
        withContext(Dispatchers.IO) { db.delete("folder_manager_info", null, null) }
    }

    override suspend fun insertAll(folders: List<FolderInfoEntity>) {
        withContext(Dispatchers.IO) {
            val database = db
            database.beginTransaction()
            try {
                for (f in folders) {
                    val values = ContentValues().apply {
                        put("path", f.path)
                        put("id", f.id)
                        put("parentId", f.parentId)
                        put("listSequence", f.listSequence)
                        put("tabSequence", f.tabSequence)
                    }
                    database.insert("folder_manager_info", SQLiteDatabase.CONFLICT_REPLACE, values)
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    private suspend fun query(sql: String, args: Array<Any?>): List<FolderInfoEntity> = withContext(Dispatchers.IO) {
        db.query(sql, args).use { c ->
            val out = ArrayList<FolderInfoEntity>(c.count)
            while (c.moveToNext()) out.add(read(c))
            out
        }
    }

    private fun read(c: Cursor) = FolderInfoEntity(
        if (c.isNull(c.getColumnIndexOrThrow("path"))) null else c.getString(c.getColumnIndexOrThrow("path")),
        c.getInt(c.getColumnIndexOrThrow("id")),
        c.getInt(c.getColumnIndexOrThrow("parentId")),
        c.getInt(c.getColumnIndexOrThrow("listSequence")),
        c.getInt(c.getColumnIndexOrThrow("tabSequence")),
    )
}
