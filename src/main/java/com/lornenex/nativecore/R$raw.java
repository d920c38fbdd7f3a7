/*
 * Holds two static int shader resource identifiers and blocks instantiation with a private
 * constructor.
 */
package com.lornenex.nativecore;

public final class R$raw {
    public static int fragment_shader = 0x7f120000;
    public static int vertex_shader = 0x7f120001;

    private R$raw() {
    }
}
