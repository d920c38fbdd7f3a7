/*
 * Two recording states, each paired with an integer code returned by getValue: STOP gives 0 and
 * START gives 1.
 */
package com.lornenex.app.lib.device.module;

public enum RecordState {

    /**
     * 录像停止
     */
    STOP(0x0),

    /**
     * 录像开启
     */
    START(0x1),;
    private final int value;

    RecordState(int i) {
        value = i;
    }

    public final int getValue() {
        return value;
    }
}
