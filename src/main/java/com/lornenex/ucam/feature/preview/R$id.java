/*
 * Integer identifiers for the views of the preview screen's portrait and landscape layouts: status
 * pills, record dots, shutter decks, icon buttons and overlays. Values rise with alphabetical name
 * order but leave gaps, so the landscape_ run 0x7f0a0253 to 0x7f0a025d sits apart from the
 * portrait_ values starting at 0x7f0a0358.
 */
package com.lornenex.ucam.feature.preview;

public final class R$id {

    /**
     * Names use two styles, prefix-first such as portrait_iv_mic and type-first such as
     * iv_landscape_mic, so swapping one word does not turn a portrait name into its landscape
     * counterpart.
     */
    public static int portrait_iv_mic = 0x7f0a0361;
    public static int portrait_iv_switch_camera = 0x7f0a0364;
    public static int tv_landscape_resolution = 0x7f0a0488;
    public static int portrait_status_pill = 0x7f0a036e;

    public static int portrait_tv_resolution = 0x7f0a0372;

    /**
     * Divider ids exist as _res for both orientations but as _sd for portrait only.
     */
    public static int portrait_status_divider_res = 0x7f0a036c;
    public static int landscape_status_divider_res = 0x7f0a025d;
    public static int portrait_status_divider_sd = 0x7f0a036d;
    public static int portrait_tv_rec = 0x7f0a0371;

    public static int landscape_shutter_deck = 0x7f0a025c;

    /**
     * Each orientation has three record-dot ids, for the dot, its halo and a wrap, with
     * consecutive values: portrait 0x7f0a0366 to 0x7f0a0368, landscape 0x7f0a0258 to 0x7f0a025a.
     */
    public static int portrait_rec_dot = 0x7f0a0366;

    public static int btn_landscape_record = 0x7f0a00bc;

    public static int landscape_rec_dot_halo = 0x7f0a0259;

    public static int landscape_rec_dot = 0x7f0a0258;

    public static int btn_landscape_photo = 0x7f0a00bb;

    public static int portrait_iv_guides = 0x7f0a0360;

    public static int fl_portrait_status = 0x7f0a01c5;

    public static int fl_portrait_controls = 0x7f0a01c4;

    public static int portrait_rec_dot_halo = 0x7f0a0367;

    public static int portrait_toast = 0x7f0a0370;

    public static int fl_landscape_controls = 0x7f0a01c1;

    public static int iv_landscape_mic = 0x7f0a0235;
    /**
     * portrait_controls (0x7f0a035b) and fl_portrait_controls (0x7f0a01c4) are separate ids, as
     * are landscape_controls and fl_landscape_controls, and portrait_status and
     * fl_portrait_status.
     */
    public static int portrait_controls = 0x7f0a035b;
    public static int iv_landscape_sd = 0x7f0a0236;

    public static int iv_landscape_fullscreen_exit = 0x7f0a0233;

    public static int guides_overlay = 0x7f0a01f9;
    public static int preview_loading = 0x7f0a0379;
    public static int preview_surface = 0x7f0a037b;
    public static int tv_landscape_rec = 0x7f0a0487;
    public static int landscape_righter = 0x7f0a025b;

    public static int landscape_rec_dot_wrap = 0x7f0a025a;
    public static int preview_stream_error = 0x7f0a037a;

    public static int landscape_header = 0x7f0a0256;

    public static int preview_flash_overlay = 0x7f0a0376;

    public static int iv_landscape_guides = 0x7f0a0234;

    public static int iv_landscape_switch_camera = 0x7f0a0237;

    public static int portrait_rec_dot_wrap = 0x7f0a0368;

    public static int fl_portrait_title = 0x7f0a01c6;
    public static int landscape_aux_deck = 0x7f0a0253;
    public static int landscape_controls = 0x7f0a0254;
    public static int landscape_edge_handle = 0x7f0a0255;
    public static int portrait_album_badge = 0x7f0a0358;
    public static int portrait_btn_photo = 0x7f0a0359;
    public static int portrait_btn_record = 0x7f0a035a;
    public static int portrait_iv_back = 0x7f0a035d;
    public static int portrait_iv_files = 0x7f0a035e;
    public static int portrait_iv_fullscreen = 0x7f0a035f;
    public static int portrait_iv_sd = 0x7f0a0362;
    public static int portrait_iv_settings = 0x7f0a0363;
    public static int portrait_status = 0x7f0a036b;
    public static int portrait_title = 0x7f0a036f;

    private R$id() {
    }
}
