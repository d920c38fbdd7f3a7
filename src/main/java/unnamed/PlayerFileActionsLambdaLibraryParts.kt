// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.kt); nothing calls it.
// Mode 1 of PlayerFileActionsLambda.kt, moved here unchanged: another version's playback start, which
// needs a PlaybackController with host / findEntity / logTag / profile, ControllerCallback,
// PlayerCallback, ActivityRef and a PlaybackPlanLoader with run(), none of which the build has (the
// video page plays through PlaybackStarter and loadMedia). The class's mode-1 constructor was:
//     constructor(controller: PlaybackController, request: PlayerParams, input: String) :
//         this(1, null, request, input, controller)
// and its body below read the class's fields, here its parameters.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun startPlayback(request: PlayerParams, input: String?, controller: PlaybackController?, scope: CoroutineScope) {
    val input = input!!
    var fileIdentifier = request.id
    val controller = controller!!
    val host = controller.host
    val matchedFile = controller.findEntity()
    // The cover is bound only when an entity matches. Otherwise a warning is logged and
    // playback still starts.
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
    // A blank request id falls back to input, so the loader and its log always get a non-blank
    // identifier when input is non-blank.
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
    // Waits for the plan loader to finish before the controls are re-shown and the panel is
    // re-enabled.
    playbackJob.join()
    host.controls.hide()
    host.controls.show()
    host.panel.setEnabled(true)
}
