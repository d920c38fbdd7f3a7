/*
 * Holds one static int identifier and blocks instantiation with a private constructor.
 */
package com.lornenex.nativecore;

public final class R$drawable {
    public static int video_click_error_selector = 0x7f0803bb;

    private R$drawable() {
    }
}
