package com.lornenex.app.lib.device.exception;

/** The dashcam refused a file operation; status is its reply status. */
public final class FileOperationException extends RuntimeException {
    private final String status;

    public FileOperationException(String status) {
        super("status " + status);
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
