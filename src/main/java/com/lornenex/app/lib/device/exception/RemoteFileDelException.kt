/*
 * Runtime exception holding a DeviceFileInfo, using its name as the message, or an empty message
 * when the info is null.
 */
package com.lornenex.app.lib.device.exception

import com.lornenex.app.lib.device.module.DeviceFileInfo

class RemoteFileDelException(fileInfo: DeviceFileInfo?) : RuntimeException(fileInfo?.name ?: "") {
    var fileInfo: DeviceFileInfo? = fileInfo
        private set
}
