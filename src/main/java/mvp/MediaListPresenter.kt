package mvp

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.BaseDeviceBridge
import com.lornenex.app.lib.device.DeviceManagerImpl
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.FolderInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * One album page over the device file manager: list, page, select, delete (locked files after a
 * question), the phone's delete confirmation, download of the selection, and the dashcam's copy /
 * move between its cards.
 */
class MediaListPresenter(context: Context) : BaseMvpPresenter<MediaListView>(context, DeviceConstants.BASE_URL) {

    private val files: BaseDeviceBridge by lazy { DeviceManagerImpl(mBuilder) }
    private var isRemote = false
    private var folder: FolderInfo? = null
    private var listLoaded = false
    private var thumbnailTask: Disposable? = null
    private var deleteCallback: PresenterCallback? = null

    private fun <T : Any> call(source: Observable<T>, loadType: Int = 0, next: (MediaListView, T) -> Unit): Disposable {
        if (loadType != 0) ifViewAttached { it.showLoading(loadType) }
        val d = source.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r -> ifViewAttached { next(it, r) } }, { e ->
                ifViewAttached {
                    if (loadType != 0) it.hideLoading(loadType, false)
                    it.showError(ERROR_TYPE, e.message, e)
                }
            }, { if (loadType != 0) ifViewAttached { it.hideLoading(loadType, true) } })
        mCompositeDisposable.add(d)
        return d
    }

    private fun currentList(): Observable<MutableList<DeviceFileInfo>> =
        files.getFileList(isRemote, folder!!).map { it.toMutableList() }

    /** The first load (or a forced one) reads the dashcam or the phone again; later ones the cache. */
    fun loadFileList(remote: Boolean, folderInfo: FolderInfo, forceRefresh: Boolean) {
        isRemote = remote
        folder = folderInfo
        val source = if (!listLoaded || forceRefresh) files.initFileList(remote).flatMap { currentList() } else currentList()
        call(source, LIST_TYPE) { view, list ->
            listLoaded = true
            view.showFileList(list)
        }
    }

    fun refreshPage(mediaType: Int, page: Int) = loadMore(mediaType, page)

    fun loadMore(mediaType: Int, page: Int) {
        call(files.getCacheFileListByPage(mediaType, page).map { it.toMutableList() }, LIST_TYPE) { view, list -> view.showFileList(list) }
    }

    fun updateFileInfo(info: DeviceFileInfo) {
        call(files.refreshFileInfo(info)) { view, result -> view.updateFile(result) }
    }

    fun loadThumbnails(top: DeviceFileInfo, bottom: DeviceFileInfo) {
        if (!isRemote) return
        cancelThumbnailLoading()
        thumbnailTask = call(files.getThumbnailPath(top, bottom)) { view, list -> view.refreshItems(list) }
    }

    fun cancelThumbnailLoading() {
        thumbnailTask?.let { mCompositeDisposable.remove(it) }
        thumbnailTask = null
    }

    fun setEditMode(enable: Boolean) {
        call(files.enableFileSelector(enable).flatMap { currentList() }) { view, list ->
            view.updateList(list)
            view.onEditModeChanged(enable)
            view.setEditing(enable)
            if (!enable) view.showSelectedCount(0)
        }
    }

    /** A header selects or clears its whole day; an item only itself. */
    fun toggleSelect(info: DeviceFileInfo) {
        val group = if (info.viewType == 1) info else null
        call(files.setItemSelectState(info, group)) { view, result ->
            if (group == null) view.refreshFile(result) else reloadCurrent()
            showSelection()
        }
    }

    fun selectAll(selected: Boolean) {
        call(files.setSelectAllState(selected).flatMap { currentList() }) { view, list ->
            view.updateList(list)
            view.onSelectAllChanged(selected)
            showSelection()
        }
    }

    private fun showSelection() {
        call(files.getSelectedCount()) { view, count -> view.showSelectedCount(count) }
    }

    private fun reloadCurrent() {
        call(currentList()) { view, list -> view.updateList(list) }
    }

    /** The download dialog opens only with something selected. */
    fun downloadSelected() {
        call(files.getSelectedCount()) { view, count -> if (count > 0) view.startDownload() }
    }

    fun onDownloadFinished() {
        setEditMode(false)
    }

    /** Deletes the selection; a dashcam selection holding locked files asks first. */
    fun reloadFileList(remote: Boolean, callback: PresenterCallback) {
        deleteCallback = callback
        call(Observable.fromCallable { remote && files.fileIsLock() }) { view, locked ->
            if (locked) view.showDeleteLockedAlert() else deleteSelected(remote, callback)
        }
    }

    private fun deleteSelected(remote: Boolean, callback: PresenterCallback) {
        callback.onStart()
        call(files.deleteMultiFile(remote)) { view, list -> view.removeFiles(list.toMutableList()) }
    }

    fun deleteLockedFiles() {
        deleteCallback?.onStart()
        call(files.deleteLockedFile(false).toList().toObservable()) { view, list -> view.removeFiles(list) }
    }

    fun retryAfterPermission() {
        deleteCallback?.let { deleteSelected(isRemote, it) }
    }

    /** The phone's own delete question was answered yes: the copies are gone, drop their rows. */
    fun confirmMediaDelete() {
        call(files.delLocalFileAndroidQ().toList().toObservable()) { view, list -> view.removeFiles(list) }
    }

    fun cancelMediaDelete() {
        call(files.cancelDeleteFile()) { _, _ -> deleteCallback?.onFinish(true) }
    }

    fun startDiskTask(diskInfo: DiskInfo, useType: Int) {
        call(files.moveOrCopyFile(diskInfo, useType)) { view, info ->
            view.showCopyProgress(info.exeFileName ?: "", "${info.exeIndex}/${info.totalCount}")
        }
    }

    fun cancelDiskTask(diskInfo: DiskInfo) {
        call(files.stopFile(diskInfo)) { view, _ -> view.hideCopyProgress() }
    }

    /** The dashcam reports one file copied or moved: show it in its new state. */
    fun handleTransferComplete(fileName: String, useType: Int) {
        call(files.notifyFileState(fileName, useType)) { view, info ->
            view.hideCopyProgress()
            view.updateFile(info)
        }
    }

    private companion object {
        const val LIST_TYPE = 47
        const val ERROR_TYPE = 79
    }
}
