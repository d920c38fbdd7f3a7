package presenter

import android.content.Context
import android.os.Environment
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.media.crop.MediaCropper
import com.lornenex.pro.dvr.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * The video trimmer's work: a video outside the app's folders is first copied into its "temp"
 * folder (the phone lets the app read its own files directly), and the chosen part is cut out with
 * the bundled ffmpeg into the "edit" folder.
 */
class VideoTrimPresenter(context: Context) : BaseMvpPresenter<VideoTrimView>(context, DeviceConstants.BASE_URL) {

    private fun <T : Any> call(source: Observable<T>, next: (VideoTrimView, T) -> Unit) {
        ifViewAttached { it.showLoading(LOAD_TYPE, true) }
        mCompositeDisposable.add(
            source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r -> ifViewAttached { it.showLoading(LOAD_TYPE, false); next(it, r) } }, { e ->
                    ifViewAttached {
                        it.showLoading(LOAD_TYPE, false)
                        it.showError(ERROR_TYPE, e.message, e)
                    }
                })
        )
    }

    fun loadVideoSource(videoPath: String, fileName: String) {
        call(Observable.fromCallable {
            val target = File(folder(TEMP), fileName.ifEmpty { File(videoPath).name })
            if (target.canonicalFile != File(videoPath).canonicalFile) File(videoPath).copyTo(target, true)
            target.path
        }) { view, path -> view.onVideoPathReady(path) }
    }

    fun trimVideo(videoPath: String, startMs: Long, endMs: Long) {
        val cropper = MediaCropper.getInstance(mContext)
        call(cropper.trimVideo(startMs, endMs, videoPath, mContext.getString(R.string.app_name), EDIT)) { view, path ->
            view.onTrimSuccess(path)
        }
    }

    private fun folder(name: String): File =
        File(mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name).apply { mkdirs() }

    private companion object {
        const val LOAD_TYPE = 31
        const val ERROR_TYPE = 79
        const val TEMP = "temp"
        const val EDIT = "edit"
    }
}
