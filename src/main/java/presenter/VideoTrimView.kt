package presenter

import com.lordenor.lib.mvp.MvpView

/** The video trimmer. */
interface VideoTrimView : MvpView {
    /** The video to trim, now where the trimmer may read it. */
    fun onVideoPathReady(videoPath: String)

    fun onTrimSuccess(videoFilePath: String)

    fun showLoading(msgId: Int, isShowLoading: Boolean)
}
