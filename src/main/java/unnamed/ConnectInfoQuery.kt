package unnamed

import androidx.sqlite.SQLiteConnection
import com.lornenex.ucam.device.database.entity.FolderInfoEntity

/** Kind 5: the folder tree's rows go in through the folder DAO's insert adapter (DeviceFolderTree's seed). */
class ConnectInfoQuery(
    private val dao: StateAwaiter,
    private val entities: List<FolderInfoEntity>,
    @Suppress("unused") private val kind: Byte,
) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        dao.adapter.insertEntities(connection, entities)
        return Unit
    }
}
