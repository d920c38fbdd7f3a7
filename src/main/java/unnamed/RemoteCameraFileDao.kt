package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import com.lornenex.ucam.device.database.entity.DeviceFileEntity as RemoteCameraFile

@Dao
abstract class RemoteCameraFileDao(@JvmField val database: RoomDatabase) {

    /**
     * A row with the same primary key is overwritten, not rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertCameraFiles(cameraFiles: List<RemoteCameraFile>)

    @Query("DELETE FROM remote_camera_file WHERE recordId IN (:recordIds)")
    abstract suspend fun deleteCameraFiles(recordIds: List<String>)

    /**
     * SQL "= NULL" never matches, so a null local_path returns no rows.
     */
    @Query("SELECT * FROM remote_camera_file WHERE localPrivatePath = :local_path")
    abstract suspend fun queryByName(local_path: kotlin.String?): List<RemoteCameraFile>?

    @Query("SELECT * FROM remote_camera_file WHERE recordId IN (:recordIds)")
    abstract suspend fun selectCameraFiles(recordIds: List<String>): List<RemoteCameraFile>


    /**
     * Only localPrivatePath changes. An unknown recordId updates nothing.
     */
    @Query("UPDATE remote_camera_file SET localPrivatePath = :localPath where recordId = :recordId")
    abstract suspend fun updateFileField( recordId: String, localPath:String)

    @Query("SELECT * FROM remote_camera_file WHERE recordId = :recordId")
    abstract suspend fun findByRecordId(recordId: String): RemoteCameraFile?

    /** The phone copy of a downloaded file. */
    @Query("UPDATE remote_camera_file SET localPrivatePath = :localPath WHERE recordId = :recordId")
    abstract suspend fun updateLocalPath(recordId: String, localPath: String)

    /** Rows with a copy on the phone, newest first. */
    @Query("SELECT * FROM remote_camera_file WHERE localPrivatePath IS NOT NULL ORDER BY capturedAtMillis DESC, name DESC")
    abstract suspend fun selectPhone(): List<RemoteCameraFile>

    /** Rows listed on the dashcam, newest first. */
    @Query("SELECT * FROM remote_camera_file WHERE remoteFPath IS NOT NULL ORDER BY capturedAtMillis DESC, name DESC")
    abstract suspend fun selectDevice(): List<RemoteCameraFile>

    /** Rows of one kind ([type] 1 video, 0 photo) captured within startMillis..endMillis (VodClusterResolver's window). */
    @Query("SELECT * FROM remote_camera_file WHERE isVideo = :type AND capturedAtMillis BETWEEN :startMillis AND :endMillis")
    abstract suspend fun queryByScenarioAndTimeWindow(type: Int, startMillis: Long, endMillis: Long): List<RemoteCameraFile>

    @Query("SELECT * FROM remote_camera_file")
    abstract suspend fun selectAll(): List<RemoteCameraFile>

    /**
     * The dashcam's new listing replaces the old one. A row still listed keeps its phone copy and
     * album entry; a row no longer listed is dropped unless the phone holds a copy, and then loses
     * its card path and keeps its own folder path (an exported clip's VIDEO/Generate), else takes
     * its folder's as it now stands.
     */
    open suspend fun replaceRemoteCatalog(
        entities: List<RemoteCameraFile>,
        recordIds: Set<String>,
        folderLookup: (Int) -> FolderInfoEntity?,
    ) {
        val old = selectAll().associateBy { it.recordId }
        val gone = old.values.filter { it.recordId !in recordIds }
        deleteCameraFiles(gone.filter { it.localPrivatePath == null }.map { it.recordId })
        val keptLocal = gone.filter { it.localPrivatePath != null }
            .map { it.copy(remoteFPath = null, folderPath = it.folderPath ?: folderLookup(it.folderId)?.path) }
        insertCameraFiles(keptLocal + entities.map { e ->
            old[e.recordId]?.let {
                e.copy(localPrivatePath = it.localPrivatePath, externalAlbumUri = it.externalAlbumUri, previewState = it.previewState)
            } ?: e
        })
    }

    /** Deletes the rows the predicate picks. */
    open suspend fun deleteWhere(predicate: (RemoteCameraFile) -> Boolean) {
        deleteCameraFiles(selectAll().filter(predicate).map { it.recordId })
    }
}
