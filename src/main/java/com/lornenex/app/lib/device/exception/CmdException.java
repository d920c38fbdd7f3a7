/*
 * Unchecked exception that keeps its message twice: as the standard detail message and in its own
 * field.
 */
package com.lornenex.app.lib.device.exception;

/**
 * Describe: 命令异常
 *
 */
public final class CmdException extends RuntimeException {
    private final String msg;

    public CmdException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public final String getMsg() {
        return msg;
    }
}
