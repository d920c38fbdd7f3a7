package com.lornenex.app.lib.device.exception;

/** The dashcam's SD card is full. */
public final class SdCardFullException extends RuntimeException {
}
