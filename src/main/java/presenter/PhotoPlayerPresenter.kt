package presenter

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.DeviceFileBridge
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.app.lib.device.bean.toFileInfo
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.module.DeviceFileInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The file manager's photo viewer (PhotoPlayerAct), written from its caller on the file layer as
 * the album's PhotoListPresenter uses it: the folder's photos as last read, one downloaded to share
 * (queued, then the download dialog), the phone's copy read again once the dialog ends, and saved
 * to the phone's album.
 */
class PhotoPlayerPresenter(context: Context) : BaseMvpPresenter<PhotoPlayerView>(context, DeviceConstants.BASE_URL) {

    private val files by lazy { DeviceFileBridge(mBuilder) }
    private var remote = true
    private var page: List<DeviceFileInfo> = emptyList()

    private fun <T : Any> call(source: Observable<T>, next: (PhotoPlayerView, T) -> Unit) {
        mCompositeDisposable.add(
            source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r -> ifViewAttached { next(it, r) } }, { e -> ifViewAttached { it.showError(ERROR_TYPE, e.message, e) } })
        )
    }

    fun loadFileList(folderInfo: FolderInfo, fileInfo: FileInfo) {
        remote = folderInfo.dirType != LOCAL_DIR
        call(files.getFileList(remote, DeviceFileBridge.PHOTO).map { list -> list.filter { it.viewType == 2 } }) { view, list ->
            page = list
            val photos = list.map { it.toFileInfo(remote, fileInfo.mediaType) }
            view.showFileList(photos, photos.indexOfFirst { it.fileName == fileInfo.fileName }.coerceAtLeast(0))
        }
    }

    private fun source(fileInfo: FileInfo): DeviceFileInfo =
        page.firstOrNull { it.name == fileInfo.fileName } ?: DeviceFileInfo().apply {
            name = fileInfo.fileName
            localPath = fileInfo.localPath
            mediaType = DeviceFileBridge.PHOTO
        }

    fun downloadForShare(fileInfo: FileInfo) {
        call(files.addFileToTask(source(fileInfo))) { view, _ -> view.showDownloadDialog() }
    }

    /** After the download dialog: the photo with its phone copy, when it arrived. */
    fun downloadFile(folderInfo: FolderInfo, fileInfo: FileInfo) {
        call(files.refreshFileInfo(source(fileInfo))) { view, result ->
            if (!result.localPath.isNullOrEmpty()) {
                view.onFileSelected(result.toFileInfo(remote, fileInfo.mediaType), page.indexOf(result).coerceAtLeast(0))
            }
        }
    }

    fun saveFile(fileInfo: FileInfo) {
        call(files.saveToAlbum(source(fileInfo))) { view, result ->
            view.onFileSelected(result.toFileInfo(remote, fileInfo.mediaType), page.indexOf(result).coerceAtLeast(0))
        }
    }

    private companion object {
        const val ERROR_TYPE = 79
        const val LOCAL_DIR = 10L
    }
}
