package mvp

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.DeviceFileBridge
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.FolderInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * One album page (a folder: the videos or the photos, of the dashcam or of the phone): list,
 * select, delete (locked dashcam files after a question), download of the selection, and the
 * dashcam's copy / move between its cards.
 */
class MediaListPresenter(context: Context) : BaseMvpPresenter<MediaListView>(context, DeviceConstants.BASE_URL) {

    private val files by lazy { DeviceFileBridge(mBuilder) }
    private var isRemote = false
    private var mediaType = DeviceFileBridge.VIDEO
    private var listLoaded = false
    private var deleteCallback: PresenterCallback? = null
    private var lastDiskFile: String? = null
    private var thumbnailTask: Disposable? = null

    private fun <T : Any> call(source: Observable<T>, loadType: Int = 0, done: (MediaListView) -> Unit = {}, next: (MediaListView, T) -> Unit): Disposable {
        if (loadType != 0) ifViewAttached { it.showLoading(loadType) }
        return source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r -> ifViewAttached { next(it, r) } }, { e ->
                    ifViewAttached {
                        if (loadType != 0) it.hideLoading(loadType, false)
                        it.showError(ERROR_TYPE, e.message, e)
                    }
                }, {
                    ifViewAttached {
                        if (loadType != 0) it.hideLoading(loadType, true)
                        done(it)
                    }
                }).also { mCompositeDisposable.add(it) }
    }

    /** The first load (or a forced one) reads the dashcam or the phone again; later ones the page as read. */
    fun loadFileList(remote: Boolean, folderInfo: FolderInfo, forceRefresh: Boolean) {
        isRemote = remote
        mediaType = folderInfo.mediaType
        val source = if (!listLoaded || forceRefresh) files.loadFileList(remote, mediaType) else files.getFileList(remote, mediaType)
        call(source, LIST_TYPE) { view, list ->
            listLoaded = true
            view.showFileList(list.toMutableList())
        }
    }

    /** The whole page comes at once: page 1 is the list, later pages are empty. */
    fun refreshPage(mediaType: Int, page: Int) = loadMore(mediaType, page)

    fun loadMore(mediaType: Int, page: Int) {
        val source = if (page <= 1) files.getFileList(isRemote, mediaType) else Observable.just(mutableListOf())
        call(source, LIST_TYPE) { view, list -> view.showFileList(list.toMutableList()) }
    }

    fun updateFileInfo(info: DeviceFileInfo) {
        call(files.refreshFileInfo(info)) { view, result -> view.updateFile(result) }
    }

    /** Rebinds the rows from [top] to [bottom], whose thumbnails then load from the dashcam. */
    fun loadThumbnails(top: DeviceFileInfo, bottom: DeviceFileInfo) {
        if (!isRemote) return
        cancelThumbnailLoading()
        thumbnailTask = call(files.getFileList(isRemote, mediaType).map { list ->
            val from = list.indexOf(top).coerceAtLeast(0)
            val to = list.indexOf(bottom).let { if (it < from) list.size - 1 else it }
            list.subList(from, to + 1).toMutableList()
        }) { view, rows -> view.refreshItems(rows) }
    }

    fun cancelThumbnailLoading() {
        thumbnailTask?.let { mCompositeDisposable.remove(it) }
        thumbnailTask = null
    }

    fun setEditMode(enable: Boolean) {
        call(files.enableFileSelector(isRemote, mediaType, enable)) { view, list ->
            view.updateList(list)
            view.onEditModeChanged(enable)
            view.setEditing(enable)
            if (!enable) view.showSelectedCount(0)
        }
    }

    /** A header selects or clears its whole day; an item only itself. */
    fun toggleSelect(info: DeviceFileInfo) {
        call(files.setItemSelectState(isRemote, mediaType, info)) { view, result ->
            if (result.viewType == 1) reloadCurrent() else view.refreshFile(result)
            showSelection()
        }
    }

    fun selectAll(selected: Boolean) {
        call(files.setSelectAllState(isRemote, mediaType, selected)) { view, list ->
            view.updateList(list)
            view.onSelectAllChanged(selected)
            showSelection()
        }
    }

    private fun showSelection() {
        call(files.getSelectedCount(isRemote, mediaType)) { view, count -> view.showSelectedCount(count) }
    }

    private fun reloadCurrent() {
        call(files.getFileList(isRemote, mediaType)) { view, list -> view.updateList(list.toMutableList()) }
    }

    /** The selected dashcam files go to the download queue; the download dialog then fetches them. */
    fun downloadSelected() {
        call(files.addSelectedToTask(mediaType)) { view, count -> if (count > 0) view.startDownload() }
    }

    fun onDownloadFinished() {
        setEditMode(false)
    }

    /** Deletes the selection; a dashcam selection holding locked files asks first. */
    fun reloadFileList(remote: Boolean, callback: PresenterCallback) {
        deleteCallback = callback
        call(Observable.fromCallable { remote && files.fileIsLock(remote, mediaType) }) { view, locked ->
            if (locked) view.showDeleteLockedAlert() else deleteSelected(false)
        }
    }

    private fun deleteSelected(withLocked: Boolean) {
        val callback = deleteCallback ?: return
        callback.onStart()
        mCompositeDisposable.add(
            files.deleteSelected(isRemote, mediaType, withLocked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list -> ifViewAttached { it.removeFiles(list) } }, { e ->
                    callback.onFinish(true)
                    callback.onError(e)
                })
        )
    }

    fun deleteLockedFiles() {
        deleteSelected(true)
    }

    /** The phone allowed the delete after asking: it is done again. */
    fun retryAfterPermission() {
        deleteSelected(false)
    }

    fun confirmMediaDelete() {
        deleteSelected(false)
    }

    fun cancelMediaDelete() {
        deleteCallback?.onFinish(true)
    }

    fun startDiskTask(diskInfo: DiskInfo, useType: Int) {
        call(files.moveOrCopyFile(isRemote, mediaType, diskInfo, useType), done = { view ->
            view.hideCopyProgress()
            reloadCurrent()
        }) { view, info ->
            lastDiskFile = info.exeFileName
            view.showCopyProgress(info.exeFileName ?: "", "${info.exeIndex}/${info.totalCount}")
        }
    }

    fun cancelDiskTask(diskInfo: DiskInfo) {
        call(files.stopFile(diskInfo, lastDiskFile)) { view, _ -> view.hideCopyProgress() }
    }

    /** The dashcam reports one file copied or moved: a moved file leaves this card's page. */
    fun handleTransferComplete(fileName: String, useType: Int) {
        call(files.notifyFileState(fileName, useType)) { view, info ->
            view.hideCopyProgress()
            if (useType == MOVE) view.removeFiles(mutableListOf(info)) else view.updateFile(info)
        }
    }

    private companion object {
        const val LIST_TYPE = 47
        const val ERROR_TYPE = 79
        const val MOVE = 3
    }
}
