/*
 * Every request goes through call, which runs a DeviceFileBridge observable on the io thread and
 * hands its result or error to the attached view on the main thread. Loading the preview list,
 * queuing a download for sharing, checking that download and saving to the album are separate
 * requests, and none of them keeps state. The check reads the file again and reports it only when
 * a phone copy exists.
 */
package presenter

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.DeviceFileBridge
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.module.DeviceFileInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The photo viewer's file side: the photos to swipe through, download to share, save. */
class PhotoListPresenter(context: Context) : BaseMvpPresenter<PhotoListView>(context, DeviceConstants.BASE_URL) {

    private val files by lazy { DeviceFileBridge(mBuilder) }

    fun getFragmentTag(): String = PhotoListPresenter::class.java.name

    /**
     * A result or error that arrives while no view is attached is dropped. Each subscription joins
     * mCompositeDisposable, so disposing that composite cancels the request.
     */
    private fun <T : Any> call(source: Observable<T>, next: (PhotoListView, T) -> Unit) {
        mCompositeDisposable.add(
            source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r -> ifViewAttached { next(it, r) } }, { e -> ifViewAttached { it.showError(ERROR_TYPE, e.message, e) } })
        )
    }

    fun loadPreviewList(fileInfo: DeviceFileInfo) {
        call(files.getMediaList(fileInfo)) { view, info -> view.onPreviewInfoLoaded(info) }
    }

    fun downloadForShare(fileInfo: DeviceFileInfo) {
        call(files.addFileToTask(fileInfo)) { view, _ -> view.showDownloadDialog() }
    }

    /** After the download dialog: hands on the phone's copy when it arrived. */
    fun checkFileStatus(fileInfo: DeviceFileInfo) {
        // A null or empty localPath means the file has not reached the phone yet, so the view
        // hears nothing and can ask again later.
        call(files.refreshFileInfo(fileInfo)) { view, result ->
            if (!result.localPath.isNullOrEmpty()) view.onFileDownloaded(result)
        }
    }

    fun saveFile(fileInfo: DeviceFileInfo) {
        call(files.saveToAlbum(fileInfo)) { view, result -> view.onFileStatusChanged(result) }
    }

    private companion object {
        const val ERROR_TYPE = 79
    }
}
