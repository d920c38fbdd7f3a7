package c3

import android.content.Context
import android.os.Bundle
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
 * The file manager's video screen (BaseVideoViewAct / VideoViewAct), written from its callers on
 * the file layer as PhotoPlayerPresenter uses it: the file's details read before playing, the
 * folder's videos re-read in portrait, a download queued before the download dialog and the phone
 * copy read once it ends, a copy saved to the phone's album.
 */
class VideoPresenter(context: Context) : BaseMvpPresenter<VideoView>(context, DeviceConstants.BASE_URL) {

    private val files by lazy { DeviceFileBridge(mBuilder) }
    private var page: List<DeviceFileInfo> = emptyList()

    /** The second of the video last played in portrait. */
    var playSecond = 0
        private set

    private fun <T : Any> call(source: Observable<T>, next: (VideoView, T) -> Unit) {
        mCompositeDisposable.add(
            source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r -> ifViewAttached { next(it, r) } }, { e -> ifViewAttached { it.showError(ERROR_TYPE, e.message, e) } })
        )
    }

    private fun remote(fileInfo: FileInfo) = !fileInfo.url.isNullOrEmpty()

    private fun source(fileInfo: FileInfo): DeviceFileInfo =
        page.firstOrNull { it.name == fileInfo.fileName } ?: DeviceFileInfo().apply {
            name = fileInfo.fileName
            localPath = fileInfo.localPath
            dataSource = fileInfo.filePath
            absolutePath = fileInfo.url
            mediaType = DeviceFileBridge.VIDEO
        }

    private fun mapped(result: DeviceFileInfo, fileInfo: FileInfo) = result.toFileInfo(remote(fileInfo), fileInfo.mediaType)

    /** Reads the folder's videos, then the file's details (thumbnail), then plays it. */
    fun fetchFileInfo(fileInfo: FileInfo, isLandscape: Boolean) {
        call(files.getFileList(remote(fileInfo), DeviceFileBridge.VIDEO)) { view, list ->
            page = list
            view.onFileListChanged(list.map { mapped(it, fileInfo) }, list.size)
            call(files.refreshFileInfo(source(fileInfo))) { v, result ->
                if (fileInfo.thumbnailPath.isNullOrEmpty()) fileInfo.thumbnailPath = result.thumbnailPath
                v.onFileChanged(fileInfo)
                prepareVideo(fileInfo, isLandscape)
            }
        }
    }

    fun prepareVideo(fileInfo: FileInfo, isLandscape: Boolean) {
        ifViewAttached { it.onPlayFile(fileInfo) }
    }

    /** Back in portrait the folder's list is shown again. */
    fun onPortrait(fileInfo: FileInfo) {
        call(files.getFileList(remote(fileInfo), DeviceFileBridge.VIDEO)) { view, list ->
            page = list
            view.onFileListChanged(list.map { mapped(it, fileInfo) }, list.size)
        }
    }

    /** After the crop screen: the file read again. */
    fun refreshFile(fileInfo: FileInfo, isLandscape: Boolean) {
        call(files.refreshFileInfo(source(fileInfo))) { view, result -> view.onFileChanged(mapped(result, fileInfo)) }
    }

    fun updatePlayProgress(second: Int) {
        playSecond = second
    }

    /** Queues the file, then asks for the download dialog. */
    fun downloadAndShare(fileInfo: FileInfo) {
        call(files.addFileToTask(source(fileInfo))) { view, _ -> view.onDownloadRequested() }
    }

    /** After the download dialog: the video with its phone copy, shared when the download was whole ([share]). */
    fun downloadFile(folderInfo: FolderInfo, fileInfo: FileInfo, share: Boolean = false) {
        call(files.refreshFileInfo(source(fileInfo))) { view, result ->
            val file = mapped(result, fileInfo)
            view.onFileSelected(file, page.indexOf(result).coerceAtLeast(0))
            if (share) view.onFileDownloaded(file)
        }
    }

    fun saveFile(fileInfo: FileInfo) {
        call(files.saveToAlbum(source(fileInfo))) { view, result ->
            view.onFileSelected(mapped(result, fileInfo), page.indexOf(result).coerceAtLeast(0))
        }
    }

    fun saveState(outState: Bundle) {
        outState.putInt(PLAY_SECOND, playSecond)
    }

    /** Nothing runs between the screen's pause and resume. */
    fun pause() {}

    fun resume() {}

    fun release() {
        mCompositeDisposable.clear()
    }

    private companion object {
        const val ERROR_TYPE = 79
        const val PLAY_SECOND = "play_second"
    }
}
