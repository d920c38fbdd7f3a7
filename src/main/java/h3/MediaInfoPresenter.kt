package h3

import android.content.Context
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.config.FileConstants
import com.lornenex.app.lib.device.module.FolderInfo
import com.lornenex.pro.dvr.app.R

/**
 * The album's tabs: the videos and the photos, of the dashcam's card or of the phone's copies.
 * The page opens out of edit mode.
 */
class MediaInfoPresenter(context: Context) : BaseMvpPresenter<MediaInfoView>(context, DeviceConstants.BASE_URL) {

    private var remote: Boolean? = null

    fun getPageTag(): String = MediaInfoPresenter::class.java.name

    fun start() {
        FileConstants.EDIT_MODE = false
    }

    fun loadFolders(isRemote: Boolean) {
        remote = isRemote
        val list = mutableListOf(
            FolderInfo(0L, "", MEDIA_VIDEO, FOLDER_VIDEO, 0).apply { textRes = R.string.album_tab_video },
            FolderInfo(0L, "", MEDIA_PHOTO, FOLDER_PHOTO, 0).apply { textRes = R.string.album_tab_photo },
        )
        ifViewAttached { it.showFolderTabs(list) }
    }

    /** Back from the background: the tabs are built again, and their pages reload. */
    fun refresh() {
        remote?.let { loadFolders(it) }
    }

    private companion object {
        const val MEDIA_VIDEO = 2
        const val MEDIA_PHOTO = 3
        const val FOLDER_VIDEO = "video"
        const val FOLDER_PHOTO = "photo"
    }
}
