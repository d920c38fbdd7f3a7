/*
 * Integer identifiers for the preview screen's drawables, split by name prefix into two
 * consecutive runs: the 19 bg_ backgrounds use 0x7f08009a to 0x7f0800ac and the 11 ic_ icons use
 * 0x7f080262 to 0x7f08026c, each run in alphabetical name order.
 */
package com.lornenex.ucam.feature.preview;

public final class R$drawable {

    public static int ic_preview_nav_back = 0x7f080262;

    public static int ic_preview_nav_files = 0x7f080263;

    public static int ic_preview_nav_fullscreen = 0x7f080264;

    public static int ic_preview_nav_settings = 0x7f080268;

    public static int ic_preview_nav_guides = 0x7f080265;

    public static int bg_preview_status_capsule = 0x7f0800ac;

    /**
     * The frosted circle has a base form plus active, disabled and muted variants whose values
     * follow name order, so active is 0x7f08009c, one below disabled at 0x7f08009d, although it is
     * declared after it.
     */
    public static int bg_preview_frosted_circle = 0x7f08009b;

    public static int bg_preview_frosted_circle_disabled = 0x7f08009d;

    public static int bg_preview_frosted_circle_active = 0x7f08009c;

    public static int bg_preview_frosted_circle_muted = 0x7f08009e;

    public static int bg_preview_rec_dot = 0x7f0800aa;

    public static int bg_preview_rec_dot_halo = 0x7f0800ab;

    public static int bg_preview_landscape_edge_handle = 0x7f0800a1;

    public static int bg_preview_landscape_edge_handle_grip = 0x7f0800a2;

    public static int ic_preview_sd_card = 0x7f08026c;

    public static int bg_preview_photo_plus_one = 0x7f0800a9;

    public static int ic_preview_photo_plus_one_check = 0x7f08026b;

    public static int ic_preview_photo_camera = 0x7f08026a;

    /**
     * The mic icon has an _off counterpart; the plain name sorts first and takes 0x7f080266, one
     * below ic_preview_nav_mic_off.
     */
    public static int ic_preview_nav_mic_off = 0x7f080267;

    public static int ic_preview_nav_mic = 0x7f080266;

    public static int ic_preview_nav_switch_camera = 0x7f080269;

    public static int bg_preview_landscape_exit_btn = 0x7f0800a3;

    public static int bg_preview_landscape_icon_btn = 0x7f0800a4;

    public static int bg_preview_landscape_status_capsule = 0x7f0800a8;

    public static int bg_preview_landscape_shutter_deck = 0x7f0800a7;

    public static int bg_preview_fullscreen_chip = 0x7f08009f;
    public static int bg_preview_landscape_aux_deck = 0x7f0800a0;

    public static int bg_preview_album_badge = 0x7f08009a;
    public static int bg_preview_landscape_icon_btn_active = 0x7f0800a5;
    public static int bg_preview_landscape_icon_btn_muted = 0x7f0800a6;

    private R$drawable() {
    }
}
