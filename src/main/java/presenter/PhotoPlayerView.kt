/*
 * PhotoPlayerPresenter's callbacks: the folder's photos with the opened photo's index, a refreshed
 * or saved photo, and the download dialog.
 */
package presenter

import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.bean.FileInfo

/** PhotoPlayerAct's side of its presenter. */
interface PhotoPlayerView : MvpView {
    fun showFileList(fileList: List<FileInfo>, currentFileIndex: Int)

    fun onFileSelected(fileInfo: FileInfo, position: Int)

    fun showDownloadDialog()
}
