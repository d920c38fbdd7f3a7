package unnamed

import com.lornenex.ucam.device.database.DeviceDatabase
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Work of the player pages run on IO; kind 1 (the only kind) lists the playlist's files: the
 * downloaded files of the launch file's kind (video or photo) in its folder, in the order the file
 * list shows them.
 */
class PlayerTaskLambda(
   private val activity: Context,
   private val args: PlayerParams,
   @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
   @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any? {

   override suspend fun invoke(scope: CoroutineScope): Any? {
      val folder = File(args.localMediaPath).parentFile ?: return emptyList<PlayerParams>()
      return DeviceDatabase.getInstance(activity).deviceFileDao().selectPhone()
         .filter { it.isVideo == args.isVideo && it.localPrivatePath?.let { path -> File(path).parentFile } == folder }
         .map {
            PlayerParams(
               fileId = it.recordId,
               fileName = it.name,
               playUrl = it.remoteHttpUrl.orEmpty(),
               isRemote = false,
               isVideo = it.isVideo,
               localMediaPath = it.localPrivatePath.orEmpty(),
               fromPreviewFileManager = args.fromPreviewFileManager,
               singleFileMode = false,
            )
         }
   }
}

/** The playlist of a player page from its launch args and the listed files. */
object PlaylistResolver {
   /**
    * The launch file's position in [list] (by id, else by local path); a file not in the list plays
    * alone.
    */
   @JvmStatic
   fun resolve(args: PlayerParams, list: List<Any?>): PlaylistMergeResult {
      val items = list.filterIsInstance<PlayerParams>()
      val index = items.indexOfFirst { it.fileId == args.fileId }
         .takeIf { it >= 0 } ?: items.indexOfFirst { args.localMediaPath.isNotBlank() && it.localMediaPath == args.localMediaPath }
      return if (index < 0) PlaylistMergeResult(listOf(args), 0) else PlaylistMergeResult(items, index)
   }
}
