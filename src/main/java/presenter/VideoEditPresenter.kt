/*
 * trimVideo shows a loading indicator and has MediaCropper cut the range on the io thread. On the
 * main thread it then builds a FileInfo for the path that comes back. Success and failure both
 * close the indicator before anything is reported to the view.
 */
package presenter

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.media.crop.MediaCropper
import com.lornenex.pro.dvr.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * The file manager's trim screen (VideoEditAct), written from its caller as VideoTrimPresenter
 * trims: the chosen part of the file is cut to a new phone file, which goes back as a FileInfo.
 */
class VideoEditPresenter(context: Context) : BaseMvpPresenter<VideoEditView>(context, DeviceConstants.BASE_URL) {

    /**
     * The cropper reads fileInfo.filePath, and the new file keeps only the original's mediaType.
     */
    fun trimVideo(fileInfo: FileInfo, startMs: Long, endMs: Long) {
        ifViewAttached { it.showLoading(LOAD_TYPE) }
        val cropper = MediaCropper.getInstance(mContext)
        mCompositeDisposable.add(
            cropper.trimVideo(startMs, endMs, fileInfo.filePath, mContext.getString(R.string.app_name), EDIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ path ->
                    val newFile = FileInfo().apply {
                        // The cropper's output path serves as filePath and localPath, and its last
                        // segment as the name, so the result counts as a file on the phone.
                        fileName = File(path).name
                        filePath = path
                        localPath = path
                        mediaType = fileInfo.mediaType
                    }
                    ifViewAttached {
                        it.hideLoading(LOAD_TYPE, true)
                        it.onSaveSuccess(newFile)
                    }
                }, { e ->
                    ifViewAttached {
                        // A failure leaves no new file, and the view gets only the error with the
                        // throwable's message.
                        it.hideLoading(LOAD_TYPE, false)
                        it.showError(ERROR_TYPE, e.message, e)
                    }
                })
        )
    }

    private companion object {
        const val LOAD_TYPE = 31
        const val ERROR_TYPE = 79
        /**
         * Goes to the cropper beside the app name; VideoTrimPresenter passes the same value.
         */
        const val EDIT = "edit"
    }
}
