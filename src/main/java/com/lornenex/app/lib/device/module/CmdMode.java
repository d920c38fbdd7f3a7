/*
 * Three camera command modes, each holding the fixed string code that getValue returns: photo "0",
 * movie "1", playback "2".
 */
package com.lornenex.app.lib.device.module;

public enum CmdMode {
    /**
     * 拍照模式
     */
    MODE_PHOTO("0"),
    /**
     * 录像模式
     */
    MODE_MOVIE("1"),
    /**
     * 回放
     */
    MODE_PLAYBACK("2");

    private final String value;

    CmdMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
