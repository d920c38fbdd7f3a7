/*
 * Holds integer resource identifiers for the colors the file manager feature uses. Each field is a
 * key to pass to Android's resource lookup, such as ContextCompat.getColor, which returns the
 * actual ARGB value; the field never holds the color itself.
 */
package com.lornenex.ucam.feature.filemanager;

public final class R$color {
    /**
     * Each id follows the standard 0xPPTTEEEE layout. For 0x7f060088 the package byte is 0x7f, the
     * type byte is 0x06 and 0x0088 is the entry index, so every field in this class shares the
     * 0x7f06 prefix.
     */
    public static int color_efefef = 0x7f060088;
    public static int danger_red = 0x7f0600a7;
    public static int divider_color = 0x7f0600e6;
    public static int file_base_bg = 0x7f0600f4;
    public static int file_btn_negative_bg = 0x7f0600f5;
    public static int file_btn_negative_bg_selected = 0x7f0600f6;
    public static int file_filter_scrim = 0x7f0600fd;
    public static int file_grid_background = 0x7f0600fe;
    public static int file_grid_placeholder = 0x7f0600ff;
    public static int file_list_item_background = 0x7f060101;
    public static int file_media_check_idle_fill = 0x7f060102;
    public static int file_media_check_idle_stroke = 0x7f060103;
    public static int file_media_play_fill = 0x7f060104;
    public static int file_media_play_ring = 0x7f060105;
    public static int file_media_select_overlay = 0x7f060106;
    public static int file_text_color_level1 = 0x7f06010b;
    public static int file_text_color_level2 = 0x7f06010c;
    public static int file_text_color_level3 = 0x7f06010d;
    public static int file_text_color_selected_black = 0x7f06010e;
    public static int file_text_color_selected_white = 0x7f06010f;
    public static int file_thumbnail_foreground = 0x7f060110;
    public static int hint_background_color = 0x7f06011e;
    public static int input_background_color = 0x7f060120;
    public static int mask_dark = 0x7f0603a4;
    public static int progress_second_color = 0x7f0604f9;
    public static int selector_file_date_btn_apply_text = 0x7f060502;
    public static int selector_file_date_quick_chip_text = 0x7f060503;
    public static int tab_color_normal = 0x7f06051a;
    public static int tab_color_selected = 0x7f06051b;
    public static int tab_inactive_background = 0x7f06051c;
    public static int text_light_gray_color = 0x7f06051f;

    /**
     * The private constructor keeps the class from being instantiated, so the static fields are
     * read through the class name.
     */
    private R$color() {
    }
}
