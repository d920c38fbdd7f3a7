/*
 * Runs one of two suspend actions for the player, chosen by the constructor that built the object:
 * deleting the current file or starting playback. Deletion looks up the file's database record by
 * id and picks local or remote deletion. Playback binds a cover, launches a playback plan loader
 * in the given scope, waits for it, and then resets the host controls. Each constructor fills only
 * the fields its own path dereferences with !!.
 */
package unnamed

import android.content.Context
import com.lornenex.ucam.device.database.DeviceDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PlayerFileActionsLambda private constructor(
    private val mode: Int,
    private val appContext: Context?,
    private val request: PlayerParams,
    private val input: String?,
    private val controller: PlaybackController?
) {
    /**
     * Sets mode 1, which takes the playback path, and requires controller and input.
     */
    constructor(controller: PlaybackController, request: PlayerParams, input: String) :
        this(1, null, request, input, controller)

    /**
     * Sets mode 0, which takes the delete path and needs only the context.
     */
    constructor(context: Context, request: PlayerParams) :
        this(0, context, request, null, null)

    // mode 0 deletes the current file, any other mode starts playback
    suspend fun invoke(scope: CoroutineScope): Any =
        when (mode) {
            0 -> deleteCurrentFile()
            else -> startPlayback(scope)
        }

    suspend fun deleteCurrentFile(): Boolean {
        val remote = request.remote
        val id = request.id
        val appContext = appContext!!.applicationContext
        val fileDao = DeviceDatabase.get(appContext).deleteDao()
        val record = fileDao.selectByName(id)
        LogUtils.logFlag(
            MessageText.build("deleteCurrent id=", id, " remote=", " rowNull=", remote),
            record == null,
            "PlayerFileActions",
            4
        )
        // Local deletion is used for a non-remote request when there is no record, the record has
        // no remote path, or the request names a folder. Every other case, including each remote
        // request, deletes remotely with the record's remote path, or null when there is no
        // record.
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

    suspend fun startPlayback(scope: CoroutineScope) {
        val input = input!!
        var fileIdentifier = request.id
        val controller = controller!!
        val host = controller.host
        val matchedFile = controller.findEntity()
        // The cover is bound only when the controller finds an entity; the last argument is true
        // for requests that are not remote.
        if (matchedFile != null) {
            host.player.video.bindCover(matchedFile, "PlayerVideo.startPlayback", !request.remote)
            val message = "cover bound id=" + matchedFile.recordId
            controller.logTag()
            Logger.log(3, "PlayerVideoActivity", message)
        } else {
            val message = "cover skip: no entity id=" + fileIdentifier
            controller.logTag()
            Logger.log(5, "PlayerVideoActivity", message)
        }

        val activity = host.activity
        val playbackPlayer = host.player.video
        // A blank request id falls back to input, so an empty id with input "a.mp4" logs and loads
        // "a.mp4"; the cover step above still used the original id.
        if (fileIdentifier.isBlank()) {
            fileIdentifier = input
        }
        val playbackPath = request.url
        val onPrepared = ControllerCallback(controller, 1)
        val onParams = PlayerCallback(request, controller, 20)
        val onFinished = ControllerCallback(controller, 2)
        val profile = controller.profile
        val viewRef = ActivityRef(activity)

        Logger.log(4, "VodPlayerFacade", "startPlaybackWithProfile id=$fileIdentifier")
        val playbackJob = scope.launch {
            PlaybackPlanLoader(
                playbackPlayer,
                input,
                playbackPath,
                onParams,
                onPrepared,
                profile,
                onFinished,
                viewRef,
                fileIdentifier,
                scope
            ).run()
        }
        // join suspends until the loader's run returns, so the controls are hidden and shown
        // again, and the panel enabled, only after that.
        playbackJob.join()
        host.controls.hide()
        host.controls.show()
        host.panel.setEnabled(true)
    }
}
