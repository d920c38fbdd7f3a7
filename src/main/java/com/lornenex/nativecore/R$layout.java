/*
 * Holds one static int layout identifier and blocks instantiation with a private constructor.
 */
package com.lornenex.nativecore;

public final class R$layout {
    public static int live_video_layout = 0x7f0d008d;

    private R$layout() {
    }
}
