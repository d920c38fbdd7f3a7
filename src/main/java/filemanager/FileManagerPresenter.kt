package filemanager

import com.lordenor.lib.mvp.AbMvpPresenter
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.pro.dvr.app.R

/**
 * The tabs of FileManagerAct, written from its caller: a folder (dirType 10 the phone, 20 the
 * dashcam) opens as a video tab and a photo tab, whose card folders are dirType × 10 + 2 and + 3
 * (102 / 103, 202 / 203: the numbers the list rows and the download dialog test).
 */
class FileManagerPresenter(view: FileManagerView) : AbMvpPresenter<FileManagerView>() {

    /** The tabs come from no network call: nothing to register. */
    override fun registerOnResume() {
    }

    fun loadFolderList(info: FolderInfo) {
        val items = listOf(
            tab(info, 2L, MEDIA_VIDEO, R.string.album_tab_video),
            tab(info, 3L, MEDIA_PHOTO, R.string.album_tab_photo),
        )
        ifViewAttached { it.onFolderListLoaded(items) }
    }

    private fun tab(info: FolderInfo, kind: Long, mediaType: Int, nameRes: Int) =
        FolderInfo(info.dirType, info.dirType, info.folderName, mediaType).apply {
            cardFolderId = info.dirType * 10 + kind
            folderType = cardFolderId
            this.nameRes = nameRes
        }

    companion object {
        /** FileListFrag opens media type 1 in the video screen, any other in the photo screen. */
        const val MEDIA_VIDEO = 1
        const val MEDIA_PHOTO = 2
    }
}
