/*
 * Unchecked exception with no message, cause or fields beyond its type.
 */
package com.lornenex.app.lib.device.exception;

public final class DeleteException extends RuntimeException {
}
