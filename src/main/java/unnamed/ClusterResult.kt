package unnamed

import android.media.MediaMetadataRetriever
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What VodClusterResolver returns: the anchor file's record id and the cluster members, sorted. */
data class ClusterResult(val anchorRecordId: String?, val items: List<ClusterMember>)

/** A device-file row of the time window that is also in the playlist, at [index] with its [params]. */
class VodClusterMemberCandidate(val member: DeviceFileEntity, val index: Int, val params: PlayerParams)

object VodChannelResolver {
    /** The lens tag of a file name: the suffix before the extension (_1R, _2R, inside, I, R, F), else "". */
    @JvmStatic
    fun classifyPosition(name: String?, folderPath: String?): String {
        val base = name.orEmpty().substringBeforeLast('.')
        return listOf("_1R", "_2R", "inside", "I", "R", "F").firstOrNull { base.endsWith(it) }.orEmpty()
    }
}

object VodMediaProbe {
    /** The media's duration in ms, read from the local copy when there is one, else from its URL; null when unreadable. */
    suspend fun durationMs(params: PlayerParams): Long? = withContext(Dispatchers.IO) {
        val retriever = MediaMetadataRetriever()
        try {
            val local = params.localMediaPath
            if (local.isNotBlank()) retriever.setDataSource(local) else retriever.setDataSource(params.playUrl, HashMap())
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }
}
