/*
 * Unchecked exception mirroring the four standard RuntimeException constructors, so a caller can
 * supply a message, a cause, both or neither.
 */
package com.lornenex.app.lib.device.exception;

public final class VerifyException extends RuntimeException {
    public VerifyException() {
    }

    public VerifyException(String str) {
        super(str);
    }

    public VerifyException(Throwable th) {
        super(th);
    }

    public VerifyException(String str, Throwable th) {
        super(str, th);
    }
}
