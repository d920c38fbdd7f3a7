/*
 * Runs a single read-map-write pass over remote file rows.
 */
package unnamed

import com.lornenex.ucam.device.database.entity.DeviceFileEntity

/** 读取远程文件行，经 mapper 转换并重置部分字段后同步写回。 */
class RemoteCatalogClearAction(
    private val catalog: RemoteCameraFileDao,
    private val mapper: (DeviceFileEntity) -> DeviceFileEntity,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun execute() {
        // The result is cast to Iterable, so the query must produce DeviceFileEntity rows.
        val rows = DatabaseCalls.performSuspending(catalog.db, true, false, QueryLambdas(29)) as Iterable<DeviceFileEntity>
        val entities = rows.map { entity ->
            DeviceFileEntity.copyOf(mapper(entity), null, null, null, null, 0L, 0, 0, null, 0, 130685)
        }
        CountLogger.log(entities.size, 3, "clear online keepDownloaded=", "RemoteCatalogWriter")
        // The write-back happens only after every row is mapped. An empty read logs 0 and syncs an
        // empty list.
        FileBrowserHelper.syncDeviceFileRecords(catalog, entities)
    }
}
