package com.lornenex.app.lib.device.bean

import com.lornenex.app.lib.device.module.DeviceFileInfo

/**
 * A row of the file layer (DeviceFileBridge) as the file-manager stack reads it: the dashcam's
 * path and address, or the phone's copy; [mediaType] is the stack's (1 video, 2 photo).
 */
fun DeviceFileInfo.toFileInfo(remote: Boolean, mediaType: Int): FileInfo {
    val source = this
    return FileInfo().apply {
        setItemType(source.viewType)
        fileName = source.name
        filePath = if (remote) source.dataSource else source.localPath
        url = if (remote) source.absolutePath else null
        localPath = source.localPath
        thumbnailPath = source.thumbnailPath
        groupName = source.groupName
        this.mediaType = mediaType
    }
}
