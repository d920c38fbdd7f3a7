/*
 * Identifiers for the preview fragment layout, its four include_ parts and one popup, rising with
 * alphabetical name order, with gaps, from 0x7f0d005f to 0x7f0d00ef.
 */
package com.lornenex.ucam.feature.preview;

public final class R$layout {

    public static int fragment_preview = 0x7f0d005f;

    public static int include_preview_status_bar = 0x7f0d0070;
    public static int include_preview_title_bar = 0x7f0d0071;
    public static int include_preview_landscape_controls = 0x7f0d006f;
    public static int include_preview_control_panel = 0x7f0d006e;
    public static int popup_preview_photo_plus_one = 0x7f0d00ef;

    private R$layout() {
    }
}
