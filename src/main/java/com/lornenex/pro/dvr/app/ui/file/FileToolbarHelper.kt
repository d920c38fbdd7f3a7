package com.lornenex.pro.dvr.app.ui.file

import android.view.View
import android.widget.TextView
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.databinding.LayoutFileLocalControlBinding
import com.lornenex.pro.dvr.app.databinding.LayoutFileRemoteControlBinding

/**
 * The edit controls of FileManagerAct, written from its caller. Mode 0 is out of edit mode, 1 in
 * it, 3 everything selected and 2 that cleared again. In edit mode the toolbar text reads
 * "cancel", the selector offers select all / none, and the folder's control bar (the phone's, or
 * the dashcam's with download) shows.
 */
class FileToolbarHelper(private val act: FileManagerAct) {
    private var mode = 0

    fun currentMode(): Int = mode

    fun updateMode(
        mode: Int,
        folderType: Long,
        editTextView: TextView,
        mediaCountView: TextView,
        localLayout: LayoutFileLocalControlBinding,
        remoteLayout: LayoutFileRemoteControlBinding,
    ) {
        this.mode = mode
        val editing = mode != 0
        editTextView.setText(if (editing) R.string.cancel else R.string.album_edit)
        mediaCountView.setText(if (mode == 3) R.string.album_edit_select_none else R.string.album_edit_select_all)
        localLayout.root.visibility = if (editing && folderType == 10L) View.VISIBLE else View.GONE
        remoteLayout.root.visibility = if (editing && folderType != 10L) View.VISIBLE else View.GONE
    }
}
