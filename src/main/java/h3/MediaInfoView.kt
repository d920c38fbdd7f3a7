package h3

import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.module.FolderInfo

/** The album: one tab per folder. */
interface MediaInfoView : MvpView {
    fun showFolderTabs(list: MutableList<FolderInfo>)
}
