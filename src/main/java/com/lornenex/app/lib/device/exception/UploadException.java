package com.lornenex.app.lib.device.exception;

/** The dashcam did not accept the uploaded file. */
public final class UploadException extends RuntimeException {
}
