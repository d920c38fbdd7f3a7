package com.lornenex.app.lib.device.exception;

/** The downloaded firmware file is gone from the phone. */
public final class OTAFileNotFoundException extends RuntimeException {
}
