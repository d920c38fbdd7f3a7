package com.lornenex.app.lib.device.exception;

/** The phone is no longer on the dashcam's WiFi. */
public final class DeviceWifiException extends RuntimeException {
}
