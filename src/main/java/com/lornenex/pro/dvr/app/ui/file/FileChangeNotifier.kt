package com.lornenex.pro.dvr.app.ui.file

import com.lornenex.app.lib.device.bean.FileInfo

/**
 * Tells the file-manager tabs that files changed while another screen showed them (downloaded,
 * cut from a video): the list goes to the tabs' shared view model, whose current tab then reads
 * its folder again (FileListFrag's list observer). One object under the three names the screens
 * use: PhotoPlayerAct's updateFiles, BaseVideoViewAct's notifyFilesChanged, VideoEditAct's
 * notifyFilesAdded.
 */
object FileChangeNotifier {
    fun updateFiles(files: List<FileInfo>) {
        FileListFrag.viewModel.setFileList(ArrayList(files))
    }

    fun notifyFilesChanged(files: List<FileInfo>) = updateFiles(files)

    fun notifyFilesAdded(files: List<FileInfo>) = updateFiles(files)
}
