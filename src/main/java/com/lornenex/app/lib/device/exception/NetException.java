/*
 * Unchecked exception that just forwards a message string to RuntimeException.
 */
package com.lornenex.app.lib.device.exception;

/**
 * Describe: 网络请求异常
 *
 */
public final class NetException extends RuntimeException {
    public NetException(String str) {
        super(str);
    }
}
