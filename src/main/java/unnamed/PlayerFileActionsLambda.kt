package unnamed

import android.content.Context
import com.lornenex.ucam.device.database.DeviceDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * Mode 0 (the context constructor) only deletes and needs appContext: the video page's delete.
 * Mode 1 (the controller constructor, startPlayback) is another version's playback start (a
 * PlaybackController with host / findEntity / profile, ControllerCallback, PlayerCallback,
 * ActivityRef and the plan loader's run()); it stays out of the build, with its controller and
 * input, in PlayerFileActionsLambdaLibraryParts.kt: the page plays through PlaybackStarter and
 * loadMedia.
 */
internal class PlayerFileActionsLambda private constructor(
    private val mode: Int,
    private val appContext: Context?,
    private val request: PlayerParams,
) {
    constructor(context: Context, request: PlayerParams) :
        this(0, context, request)

    // mode 0 deletes the current file, any other mode starts playback
    suspend fun invoke(scope: CoroutineScope): Any =
        when (mode) {
            0 -> deleteCurrentFile()
            else -> Unit // mode 1's startPlayback(scope): PlayerFileActionsLambdaLibraryParts.kt
        }

    suspend fun deleteCurrentFile(): Boolean {
        val remote = request.remote
        val id = request.id
        val appContext = appContext!!.applicationContext
        val fileDao = DeviceDatabase.getInstance(appContext).deviceFileDao()
        val record = fileDao.findByRecordId(id)
        LogFormatter2.logBoolean(
            LogFormatter2.concat("deleteCurrent id=", id, " remote=", remote, " rowNull="),
            4,
            "PlayerFileActions",
            record == null
        )
        // A local delete happens only for a non-remote request with no record, a blank remote path
        // or a non-blank folder. Every other case goes remote, even with a null record.
        if (!remote &&
            (record == null ||
                record.remoteFPath.isNullOrBlank() ||
                request.folder.isNotBlank())
        ) {
            val localPath = if (record != null) record.localPrivatePath else null
            return PlayerFileActions.deleteLocalFile(appContext, request, localPath)
        }
        val remotePath = if (record != null) record.remoteFPath else null
        return PlayerFileActions.deleteRemoteFile(appContext, request, remotePath)
    }
}
