package com.lornenex.app.lib.device.exception;

/** The app or the dashcam failed the authorisation check; code tells which. */
public final class DeviceCertificationException extends RuntimeException {
    private final int code;

    public DeviceCertificationException(int code) {
        super("authorisation refused, code " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
