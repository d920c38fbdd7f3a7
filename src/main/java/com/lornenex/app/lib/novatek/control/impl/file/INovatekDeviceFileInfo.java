/*
 * Declares the file operations a device control offers: counting files, moving or copying a file,
 * reporting a file's state, querying the parking file, stopping a file and setting its lock
 * status, each returning an i0_2 of its result type.
 */
package com.lornenex.app.lib.novatek.control.impl.file;

import com.lornenex.app.lib.device.internal.DeviceControl;
import com.lornenex.app.lib.device.module.CommonInfo;
import com.lornenex.app.lib.device.module.DeviceFileInfo;
import com.lornenex.app.lib.device.module.DiskInfo;

import mb.l_2;

import r4.i0_2;

public interface INovatekDeviceFileInfo extends DeviceControl {
    @l_2
    i0_2<Long> getFileCount();
    @l_2
    i0_2<DiskInfo> moveOrCopyFile(@l_2 DiskInfo diskInfo, int op);

    @l_2
    i0_2<DeviceFileInfo> notifyFileState(@l_2 String filePath, int state);

    @l_2
    i0_2<Integer> getParkingFile();

    @l_2
    i0_2<CommonInfo> stopFile(@l_2 DiskInfo diskInfo);

    @l_2
    i0_2<CommonInfo> setLockStatus(@l_2 DeviceFileInfo deviceFileInfo);
}
