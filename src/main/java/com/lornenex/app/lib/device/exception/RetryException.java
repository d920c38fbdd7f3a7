/*
 * Unchecked exception that just forwards a message string to RuntimeException.
 */
package com.lornenex.app.lib.device.exception;

public final class RetryException extends RuntimeException {
    public RetryException(String str) {
        super(str);
    }
}
