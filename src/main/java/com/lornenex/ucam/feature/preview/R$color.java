/*
 * Integer identifiers for the preview screen's colors, one static field per name, grouped by name
 * prefix: shutter and photo button states, record ring and halo, landscape chrome, guides, sd
 * state and mic mute. The 66 fields use each value from 0x7f0604ac to 0x7f0604ed exactly once, and
 * the values rise in the alphabetical order of the names, not in declaration order.
 */
package com.lornenex.ucam.feature.preview;

/**
 * The class is final, so it cannot be subclassed, but its fields are not final and so are not
 * compile-time constants. They cannot be switch case labels, and each read fetches the field's
 * current value rather than an inlined copy.
 */
public final class R$color {

    /**
     * preview_page_bg is 0x7f0604c7, which matches its alphabetical place between
     * preview_mic_mute_slash (0x7f0604c6) and preview_photo_disabled_disc (0x7f0604c8), both
     * declared far below.
     */
    public static int preview_page_bg = 0x7f0604c7;

    public static int preview_icon_white = 0x7f0604b3;

    public static int preview_shutter_accent = 0x7f0604e9;

    public static int preview_shutter_accent_50 = 0x7f0604ea;

    public static int preview_frosted_fill = 0x7f0604af;

    public static int preview_frosted_border = 0x7f0604ae;

    public static int preview_media_disabled_fill = 0x7f0604c1;

    public static int preview_media_disabled_border = 0x7f0604bf;

    public static int preview_media_disabled_icon = 0x7f0604c2;

    public static int preview_media_disabled_mid_fill = 0x7f0604c3;

    public static int preview_media_disabled_core = 0x7f0604c0;

    /**
     * This is the alphabetically first name, so it holds the lowest value in the class,
     * 0x7f0604ac.
     */
    public static int preview_breathing_glow = 0x7f0604ac;

    public static int preview_record_ring_standby = 0x7f0604e5;

    public static int preview_record_ring_recording = 0x7f0604e4;

    public static int preview_record_ring_loading = 0x7f0604e3;

    public static int preview_record_core_halo_center = 0x7f0604dc;

    public static int preview_record_core_halo_edge = 0x7f0604dd;

    /**
     * The three halo stroke colors take adjacent values in the reverse of their declaration order:
     * cyan 0x7f0604de, gray 0x7f0604df, red 0x7f0604e0.
     */
    public static int preview_record_halo_stroke_red = 0x7f0604e0;
    public static int preview_record_halo_stroke_gray = 0x7f0604df;
    public static int preview_record_halo_stroke_cyan = 0x7f0604de;

    public static int preview_record_outer_solid = 0x7f0604e2;

    public static int preview_record_loading_outer = 0x7f0604e1;

    public static int preview_rec_dot = 0x7f0604d8;

    public static int preview_rec_text = 0x7f0604db;

    public static int preview_photo_success_icon = 0x7f0604d7;

    public static int preview_flash_white = 0x7f0604ad;

    public static int preview_photo_idle_outer = 0x7f0604cd;

    public static int preview_photo_idle_ring = 0x7f0604ce;

    public static int preview_photo_idle_halo = 0x7f0604ca;

    public static int preview_photo_idle_inner_top = 0x7f0604cc;

    public static int preview_photo_idle_inner_bottom = 0x7f0604cb;

    public static int preview_photo_saving_icon = 0x7f0604d3;

    public static int preview_guides_line = 0x7f0604b2;

    public static int preview_guides_active_border = 0x7f0604b0;

    public static int preview_guides_active_fill = 0x7f0604b1;

    public static int preview_sd_normal = 0x7f0604e8;

    public static int preview_sd_full = 0x7f0604e7;

    public static int preview_sd_error = 0x7f0604e6;

    public static int preview_photo_plus_one_bg = 0x7f0604cf;

    public static int preview_photo_plus_one_text = 0x7f0604d0;

    public static int preview_photo_saving_ring = 0x7f0604d6;

    public static int preview_photo_saving_outer = 0x7f0604d5;

    public static int preview_shutter_success_bg_top = 0x7f0604ec;

    public static int preview_shutter_success_bg_bottom = 0x7f0604eb;

    /**
     * preview_shutter_success_ring_bg holds the highest value in the class, 0x7f0604ed.
     */
    public static int preview_shutter_success_ring_bg = 0x7f0604ed;

    public static int preview_landscape_glass_bg = 0x7f0604bb;
    public static int preview_landscape_rec_idle = 0x7f0604be;

    public static int preview_landscape_icon_btn_border = 0x7f0604bc;

    public static int preview_landscape_icon_btn_fill = 0x7f0604bd;
    public static int preview_landscape_exit_btn_border = 0x7f0604b9;
    public static int preview_landscape_exit_btn_fill = 0x7f0604ba;

    public static int preview_landscape_chrome_bg = 0x7f0604b4;
    public static int preview_landscape_chrome_border = 0x7f0604b5;

    public static int preview_landscape_edge_handle_fill = 0x7f0604b7;
    public static int preview_landscape_edge_handle_border = 0x7f0604b6;

    public static int preview_rec_dot_halo_center = 0x7f0604d9;

    public static int preview_landscape_edge_handle_grip = 0x7f0604b8;

    /**
     * The fields from here down are in alphabetical order and fill values skipped above, such as
     * 0x7f0604c4 to 0x7f0604c6, which fall between preview_media_disabled_mid_fill (0x7f0604c3)
     * and preview_page_bg (0x7f0604c7).
     */
    public static int preview_mic_mute_border = 0x7f0604c4;
    public static int preview_mic_mute_fill = 0x7f0604c5;
    public static int preview_mic_mute_slash = 0x7f0604c6;
    public static int preview_photo_disabled_disc = 0x7f0604c8;
    public static int preview_photo_icon = 0x7f0604c9;
    public static int preview_photo_saved_halo = 0x7f0604d1;
    public static int preview_photo_saved_ring = 0x7f0604d2;
    public static int preview_photo_saving_inner = 0x7f0604d4;
    public static int preview_rec_dot_halo_edge = 0x7f0604da;

    /**
     * Private, so no instance can be made outside the class and fields are read through the class
     * name.
     */
    private R$color() {
    }
}
