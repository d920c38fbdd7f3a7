package unnamed

import android.content.Context

/**
 * What a page (activity or fragment) offers its view model and helpers: a loading indicator,
 * messages, finishing and going back.
 */
interface PlayerFileActions {
    fun showLoading() {}

    fun showLoading(text: String) {}

    fun hideLoading() {}

    fun dismissLoading() {}

    fun showMessage(message: String) {}

    fun showDelayedMessage(delayMillis: Long, message: String) {}

    fun onItemUpdated(position: Long, item: String) {}

    fun refreshUi() {}

    fun finish()

    fun onBackPressed()

    /**
     * The player's delete of its one file (PlayerFileActionsLambda), run as the file manager's delete
     * (FileManagerImpl.moveFiles of the dashcam's family): true once the file is gone.
     */
    companion object {
        suspend fun deleteLocalFile(context: Context, request: PlayerParams, localPath: String?): Boolean =
            FileManagerFactory.instance.moveFiles(listOf(DeviceItem("phone", request.id, localPath = localPath ?: request.localMediaPath)), 0, "player").isNotEmpty()

        suspend fun deleteRemoteFile(context: Context, request: PlayerParams, remotePath: String?): Boolean =
            FileManagerFactory.instance.moveFiles(
                listOf(DeviceItem("device", request.id, dataSource = remotePath.orEmpty(), localPath = request.localMediaPath)), 0, "player",
            ).isNotEmpty()
    }
}
