package mvp

import android.content.Context
import android.net.Uri
import callback.TaskCallback
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.DeviceFileBridge
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.app.lib.device.bean.toFileInfo
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.module.DeviceFileInfo
import filemanager.FileManagerPresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * One file-manager tab (FileListFrag), written from its caller on the older app's file layer
 * (DeviceFileBridge, as the album's MediaListPresenter uses it): the folder's files of the dashcam
 * (dirType 20) or of the phone (dirType 10) grouped by day, handed on once each (a pull-refresh adds
 * what is new); the selection deleted or queued for download; the phone's media store changing
 * reloads a phone folder.
 */
class FileListPresenter(context: Context) : BaseMvpPresenter<FileListView>(context, DeviceConstants.BASE_URL) {

    private val files by lazy { DeviceFileBridge(mBuilder) }
    private val sources = LinkedHashMap<FileInfo, DeviceFileInfo>()
    private var folder: FolderInfo? = null
    private var taskCallback: TaskCallback? = null
    private var queued: List<DeviceFileInfo> = emptyList()

    private val remote get() = folder?.dirType != LOCAL_DIR
    private val mediaType get() = if (folder?.mediaType == FileManagerPresenter.MEDIA_VIDEO) DeviceFileBridge.VIDEO else DeviceFileBridge.PHOTO

    fun loadFileList(folderInfo: FolderInfo, loadType: Int) {
        folder = folderInfo
        ifViewAttached { it.showLoading(loadType, false, -1) }
        mCompositeDisposable.add(
            files.loadFileList(remote, mediaType).map { list -> newFiles(list) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    ifViewAttached {
                        if (list.isNotEmpty()) it.processFileList(list)
                        it.hideLoading(loadType, true)
                    }
                }, { e ->
                    ifViewAttached {
                        it.hideLoading(loadType, false)
                        it.showError(ERROR_TYPE, e.message, e)
                    }
                })
        )
    }

    /** The rows not handed on yet; a folder with no files gets the empty row (type 3) once. */
    @Synchronized
    private fun newFiles(list: List<DeviceFileInfo>): List<FileInfo> {
        val added = list.map { it.toFileInfo(remote, folder?.mediaType ?: FileManagerPresenter.MEDIA_VIDEO) to it }.filter { (info, _) -> info !in sources }
        added.forEach { (info, source) -> sources[info] = source }
        if (list.isEmpty() && sources.isEmpty()) {
            return listOf(FileInfo().apply { setItemType(3) }).also { sources[it[0]] = DeviceFileInfo() }
        }
        return added.map { it.first }
    }

    /** A phone copy was added or removed: a phone folder reads its files again. */
    fun onMediaScanned(uri: Uri?) {
        val current = folder ?: return
        if (!remote) loadFileList(current, 0)
    }

    /** The download button: the selected dashcam files go to the download queue, then the download dialog fetches them. */
    fun downloadSelected() {
        queued = selectedSources()
        mCompositeDisposable.add(
            Observable.fromIterable(queued).concatMap { files.addFileToTask(it) }.toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ifViewAttached { it.showDownloadDialog() } }, { e ->
                    ifViewAttached { it.showError(ERROR_TYPE, e.message, e) }
                })
        )
    }

    /** The download dialog ended (done, cancelled or failed): selection mode ends, then the queued rows show their phone copies (a row keeps its old row's state). */
    fun download(folderInfo: FolderInfo) {
        val done = queued
        queued = emptyList()
        mCompositeDisposable.add(
            Observable.fromIterable(done).concatMap { files.refreshFileInfo(it) }.toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    ifViewAttached { view ->
                        view.exitSelectionMode()
                        list.forEach { view.addFile(it.toFileInfo(remote, folderInfo.mediaType)) }
                    }
                }, { e -> ifViewAttached { it.showError(ERROR_TYPE, e.message, e) } })
        )
    }

    /** Deletes the selection (the dashcam's files or the phone's copies); the list follows through [callback]. */
    fun deleteSelected(callback: TaskCallback) {
        taskCallback = callback
        val selected = selectedSources()
        callback.onStart()
        mCompositeDisposable.add(
            files.deleteSelected(remote, mediaType, false)
                .map { deleted -> synchronized(this@FileListPresenter) { sources.filterValues { it in deleted && it.viewType == 2 }.keys.toList() } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deleted ->
                    synchronized(this@FileListPresenter) { deleted.forEach { sources.remove(it) } }
                    ifViewAttached { it.onFilesDeleted(deleted, deleted.size == selected.size) }
                }, { e -> callback.onFailure(e) })
        )
    }

    /** The bridge deletes what it holds as selected: the view's selection is marked there first. */
    @Synchronized
    private fun selectedSources(): List<DeviceFileInfo> {
        val chosen = view?.getSelectedFiles().orEmpty().toSet()
        sources.forEach { (info, source) -> source.isSelected = info in chosen }
        return chosen.mapNotNull { sources[it] }
    }

    /** The phone allowed the delete after asking: it runs again. */
    fun onDeleteApproved() {
        taskCallback?.let { deleteSelected(it) }
    }

    fun onAccessGranted() = onDeleteApproved()

    fun onRequestDenied() {
        taskCallback?.onComplete(false)
    }

    private companion object {
        const val ERROR_TYPE = 79
        const val LOCAL_DIR = 10L
    }
}
