/*
 * Unchecked exception raised when a device is unavailable or offline, carrying an int state
 * readable through getState.
 */
package com.lornenex.app.lib.device.exception;

/**
 * 设备不可用或不在线
 */
public final class DeviceOfflineException extends RuntimeException {

    private final int state;

    public DeviceOfflineException(int state) {
        super();
        this.state = state;
    }

    public final int getState() {
        return state;
    }
}
