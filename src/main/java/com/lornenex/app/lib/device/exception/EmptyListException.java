/*
 * Unchecked exception that only passes its message through to RuntimeException.
 */
package com.lornenex.app.lib.device.exception;

public final class EmptyListException extends RuntimeException {
    public EmptyListException(String message) {
        super(message);
    }
}
