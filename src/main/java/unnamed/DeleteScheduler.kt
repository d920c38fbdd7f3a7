package unnamed

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lornenex.ucam.device.database.DeviceDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The file shells' edit bar and their current pane: the shells bind the bar once per view, the
 * pane is looked up through the shell's provider (TaskRunner2 kinds 8, 10, 11); and the players'
 * download of a file on the dashcam (ShellTaskLambda kind 5); the end of the CGI family's delete
 * (HisiFileListSync.moveFiles).
 */
object DeleteScheduler {
    /** Files deleted on the dashcam (their catalogue rows gone already): their download records go, with any unfinished cache file. */
    @JvmStatic
    suspend fun removeRecordsAfterRemoteDelete(app: Application, recordIds: List<String>) {
        for (id in recordIds) DownloadTaskCanceller.removeTask(app, id)
    }

    /** Phone copies deleted: their rows lose the local path, a row that only stood for a phone copy goes. */
    @JvmStatic
    suspend fun clearLocalCopies(app: Application, recordIds: List<String>) = DeletedFilesHandler.handleLocalDeleted(app, recordIds)

    /**
     * The shell's edit button (select mode on or off, as the toolbar edit) and the select-all button
     * of the edit bar act on the pane on screen; [embedded] is the files tab inside MainActivity,
     * false for the shells of their own activity.
     */
    @JvmStatic
    fun bindShell(binding: FileManagerShellBinding, paneProvider: Task, embedded: Boolean) {
        binding.btnShellEdit.setOnClickListener {
            val pane = paneProvider.invoke() as? FileListPane
            Logger2.log(3, "FileManagerShellEdit", "edit click embedded=$embedded paneNull=${pane == null}")
            pane?.enterEditFromToolbar()
        }
        binding.editSelectAll.setOnClickListener {
            val pane = paneProvider.invoke() as? FileListPane
            Logger2.log(3, "FileManagerShellEdit", "select all click embedded=$embedded paneNull=${pane == null}")
            pane?.toggleSelectAllFromToolbar()
        }
    }

    @JvmStatic
    fun findCurrentPane(host: Fragment, binding: FileManagerShellBinding): FileListPane? =
        FileBrowserHelper.findCurrentPane(host, binding)

    /**
     * The file's catalogue row is queued as a download task, the download service is woken,
     * [onStart] runs and the single-file dialog follows the task; when it closes, [onDismissed] gets
     * the outcome and the saved path (ActivityLaunchAction).
     */
    suspend fun enqueueRemoteDownload(activity: AppCompatActivity, params: PlayerParams, onStart: Task, onDismissed: SuspendBlock) {
        val context = activity.applicationContext
        val entity = withContext(Dispatchers.IO) {
            DeviceDatabase.getInstance(context).deviceFileDao().findByRecordId(params.remoteId)
        }
        if (entity == null) {
            Logger2.log(5, "PlayerRemoteDownload", "startRemoteDownload skip: no catalogue row id=${params.remoteId}")
            return
        }
        val summary = withContext(Dispatchers.IO) { enqueueDownloads(listOf(entity), context) }
        Logger2.log(3, "PlayerRemoteDownload", "startRemoteDownload enqueued summary=$summary")
        DeviceDownloadHelper.wakeWorker(context)
        onStart()
        val dialog = SingleFileDownloadDialog()
        dialog.arguments = bundleOf("record_id" to entity.recordId)
        dialog.listener = ActivityLaunchAction(activity, onDismissed, context, entity.recordId)
        dialog.show(activity.supportFragmentManager, "single_file_download")
    }
}
