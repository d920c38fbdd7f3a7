/*
 * Moves an exported image or video into the app's private album and records it in the device file
 * table. Each check that fails logs and returns an empty string, so callers treat "" as failure.
 * ExportToPrivateAlbum wraps the same call as a suspend lambda object.
 */
package unnamed

import android.content.Context
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** 把导出产物复制到私有相册并写入本地文件列表；成功返回落盘路径，失败返回空串 */
suspend fun CoroutineScope.exportToPrivateAlbum(
    sourcePath: String,
    isVideo: Boolean,
    activity: Context,
    recordIdSourceTag: String,
): String {
    val src = File(sourcePath)
    // A missing path, a directory, or a zero-byte file all stop the export before anything is
    // copied.
    if (!src.isFile || src.length() <= 0L) {
        Logger2.log(6, "ExportedLocalListIns",
            "导出入库失败：产物无效 path=$sourcePath",
        )
        return ""
    }
    val name = src.name
    // Videos go under VIDEO/Generate and images under IMAGE/Photo. The same string is also stored
    // in the database row.
    val relativePath = if (isVideo) "VIDEO/Generate" else "IMAGE/Photo"
    val outFile = MediaUtils.getOutputFile(activity, name, relativePath, isVideo)
    try {
        // The copy is skipped when the source already sits at the target path. copyTo is called
        // with overwrite true, so an existing file with that name is replaced.
        if (src.absolutePath != outFile.absolutePath) {
            src.copyTo(outFile, true)
        }
    } catch (e: Exception) {
        Logger2.logError("复制到私有相册失败 name=$name", "ExportedLocalListIns",
            e,
        )
        return ""
    }
    // The target is checked again after copying, so an empty or absent result never reaches the
    // database.
    if (!outFile.isFile || outFile.length() <= 0L) {
        Logger2.log(6, "ExportedLocalListIns", "私有相册落盘失败 path=${outFile.absolutePath}")
        return ""
    }
    val now = System.currentTimeMillis()
    val fileType = if (isVideo) 101 else 105
    // The id is built from the tag and the file name. Example: tag "edit" and "a.mp4" give
    // "export#edit#a.mp4". A repeat export of the same name from the same tag yields the same id.
    val recordId = "export#${recordIdSourceTag}#$name"
    val entity = DeviceFileEntity(
        recordId,
        null,
        name,
        outFile.length(),
        now,
        now,
        null,
        null,
        null,
        outFile.absolutePath,
        null,
        isVideo,
        now,
        fileType,
        10,
        relativePath,
        0,
    )
    DeviceDatabase.getInstance(activity).deviceFileDao()
        .insertCameraFiles(listOf(entity))
    Logger2.log(4, "ExportedLocalListIns", "导出已进本地列表 origin=$recordIdSourceTag name=$name path=${outFile.absolutePath} recordId=$recordId",
    )
    Logger2.log(3, "ExportedLocalListIns", "private album ok size=${outFile.length()}")
    return outFile.absolutePath
}

/** Coroutine body of exportToPrivateAlbum, as withContext runs it; its result is the saved path or "". */
class ExportToPrivateAlbum(
    private val sourcePath: String,
    private val isVideo: Boolean,
    private val activity: Context,
    private val recordIdSourceTag: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String =
        scope.exportToPrivateAlbum(sourcePath, isVideo, activity, recordIdSourceTag)
}
