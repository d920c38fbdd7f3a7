/*
 * Six download lifecycle states with no data beyond the constants.
 */
package com.lornenex.app.lib.device.module;

/**
 * 开始下载，暂停，恢复，结束
 */
public enum DownloadState {
    START,
    REMOVE,
    STOP, PAUSE, RESUME, PREPARE

}
