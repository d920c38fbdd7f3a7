/*
 * Holds two static int image identifiers and blocks instantiation with a private constructor.
 */
package com.lornenex.nativecore;

public final class R$mipmap {
    public static int video_error_normal = 0x7f10009c;
    public static int video_error_pressed = 0x7f10009d;

    private R$mipmap() {
    }
}
