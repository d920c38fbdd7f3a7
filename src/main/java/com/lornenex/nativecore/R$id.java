/*
 * Holds four static int view identifiers, with a private constructor so no instances can be
 * created.
 */
package com.lornenex.nativecore;

public final class R$id {
    public static int btn_play_error = 0x7f0a00c3;
    public static int fl_loading = 0x7f0a01c2;
    public static int surface_container = 0x7f0a03fe;
    public static int video_progress = 0x7f0a04c2;

    private R$id() {
    }
}
