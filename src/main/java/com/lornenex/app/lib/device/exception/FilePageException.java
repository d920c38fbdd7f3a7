package com.lornenex.app.lib.device.exception;

/** A page of the dashcam's file list could not be read. */
public final class FilePageException extends RuntimeException {
}
