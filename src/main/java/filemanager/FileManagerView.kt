package filemanager

import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.bean.FolderInfo

/** FileManagerAct's side of its presenter: the tabs of the opened folder. */
interface FileManagerView : MvpView {
    fun onFolderListLoaded(items: List<FolderInfo>)
}
