package presenter

import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.bean.FileInfo

/** The file manager's trim screen (VideoEditAct) as its presenter sees it. */
interface VideoEditView : MvpView {
    fun onSaveSuccess(newFile: FileInfo?)

    fun onFileShared(fileInfo: FileInfo)

    fun onRouteToLivePreview(succ: Boolean, reload: Boolean)
}
