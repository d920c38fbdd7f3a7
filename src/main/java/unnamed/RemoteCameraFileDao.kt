package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lornenex.ucam.device.database.entity.DeviceFileEntity as RemoteCameraFile

@Dao
abstract class RemoteCameraFileDao(private val database: BitSource) {

    /**
     * A row with the same primary key is overwritten, not rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertCameraFiles(cameraFiles: List<RemoteCameraFile>)

    @Query("DELETE FROM remote_camera_file WHERE record_id IN (:recordIds)")
    abstract suspend fun deleteCameraFiles(recordIds: List<String>)

    /**
     * SQL "= NULL" never matches, so a null local_path returns no rows.
     */
    @Query("SELECT * FROM remote_camera_file WHERE local_path = :local_path")
    abstract suspend fun queryByName(local_path: kotlin.String?): List<RemoteCameraFile>?

    @Query("SELECT * FROM remote_camera_file WHERE record_id IN (:recordIds)")
    abstract suspend fun selectCameraFiles(recordIds: List<String>): List<RemoteCameraFile>


    /**
     * Only local_path changes. An unknown recordId updates nothing.
     */
    @Query("UPDATE remote_camera_file SET local_path = :localPath where record_id = :recordId")
    abstract suspend fun updateFileField( recordId: String, localPath:String)
}
