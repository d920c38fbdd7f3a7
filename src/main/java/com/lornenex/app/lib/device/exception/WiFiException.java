/*
 * Unchecked exception that just forwards a message string to RuntimeException.
 */
package com.lornenex.app.lib.device.exception;

public final class WiFiException extends RuntimeException {
    public WiFiException(String s) {
        super(s);
    }
}
