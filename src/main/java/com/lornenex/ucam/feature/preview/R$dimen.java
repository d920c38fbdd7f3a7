/*
 * Integer identifiers for the preview screen's dimensions: status capsule geometry, portrait
 * control sizes and touch areas, title bar padding, and landscape deck, edge handle and button
 * sizes. The 41 fields use each value from 0x7f07068c to 0x7f0706b4 once, in alphabetical name
 * order, so preview_aux_button_gap holds the lowest value and preview_title_bar_padding the
 * highest.
 */
package com.lornenex.ucam.feature.preview;

public final class R$dimen {

    public static int preview_status_capsule_height = 0x7f0706aa;

    /**
     * Start and end paddings come in portrait and landscape pairs, and alphabetical order puts end
     * before start, so end_landscape is 0x7f0706ab and start_portrait is 0x7f0706ae.
     */
    public static int preview_status_capsule_padding_start_portrait = 0x7f0706ae;
    public static int preview_status_capsule_padding_end_portrait = 0x7f0706ac;
    public static int preview_status_capsule_padding_start_landscape = 0x7f0706ad;
    public static int preview_status_capsule_padding_end_landscape = 0x7f0706ab;

    public static int preview_status_top_gap = 0x7f0706b3;

    public static int preview_status_dot_wrap_size = 0x7f0706b2;

    public static int preview_status_dot_size = 0x7f0706b1;

    public static int preview_status_divider_gap_landscape = 0x7f0706af;
    public static int preview_status_divider_gap_portrait = 0x7f0706b0;

    public static int preview_control_panel_bottom = 0x7f07068e;

    /**
     * The record button and, further down, the photo button each have a plain size and a _touch
     * size, and the touch identifier is the next value: 0x7f0706a8 after 0x7f0706a7, and
     * 0x7f0706a6 after 0x7f0706a5.
     */
    public static int preview_record_button_portrait = 0x7f0706a7;

    public static int preview_record_button_portrait_touch = 0x7f0706a8;

    public static int preview_aux_button_size = 0x7f07068d;

    public static int preview_aux_button_gap = 0x7f07068c;

    public static int preview_title_bar_padding = 0x7f0706b4;

    public static int preview_nav_back_padding_start = 0x7f0706a3;
    public static int preview_nav_back_padding_end = 0x7f0706a2;
    public static int preview_nav_back_padding_v = 0x7f0706a4;

    public static int preview_shutter_row_max_width = 0x7f0706a9;

    public static int preview_photo_button_size = 0x7f0706a5;

    public static int preview_photo_button_touch = 0x7f0706a6;

    public static int preview_landscape_edge_handle_width = 0x7f070696;

    public static int preview_landscape_aux_deck_radius = 0x7f070690;

    public static int preview_landscape_edge_handle_grip_width = 0x7f070693;

    public static int preview_landscape_edge_handle_grip_height = 0x7f070692;

    public static int preview_landscape_edge_handle_height = 0x7f070694;

    public static int preview_landscape_edge_handle_radius = 0x7f070695;

    /**
     * From here the landscape fields are declared out of value order; for example
     * edge_handle_edge_overlap is 0x7f070691 but comes after edge_handle_radius, which is
     * 0x7f070695.
     */
    public static int preview_landscape_edge_handle_edge_overlap = 0x7f070691;
    public static int preview_landscape_shutter_deck_radius = 0x7f07069f;
    public static int preview_landscape_shutter_deck_padding_v = 0x7f07069e;
    public static int preview_landscape_shutter_gap = 0x7f0706a0;
    public static int preview_landscape_shutter_deck_padding_h = 0x7f07069d;
    public static int preview_landscape_icon_button_size = 0x7f070699;
    public static int preview_landscape_icon_button_space = 0x7f07069a;
    public static int preview_landscape_icon_padding = 0x7f07069b;
    public static int preview_landscape_status_capsule_radius = 0x7f0706a1;
    public static int preview_landscape_icon_btn_radius = 0x7f070698;
    public static int preview_landscape_exit_btn_radius = 0x7f070697;
    public static int preview_landscape_record_size = 0x7f07069c;

    public static int preview_fullscreen_chip_size = 0x7f07068f;

    private R$dimen() {
    }
}
