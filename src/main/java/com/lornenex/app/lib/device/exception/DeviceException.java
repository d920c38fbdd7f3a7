/*
 * Unchecked exception carrying only an integer code; no detail message is set, so getMessage
 * returns null.
 */
package com.lornenex.app.lib.device.exception;

public final class DeviceException extends RuntimeException {
    private final int code;

    public DeviceException(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
