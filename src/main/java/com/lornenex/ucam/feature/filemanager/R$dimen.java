/*
 * Maps the feature's dimension names, such as grid gaps, item heights and bar heights, to resource
 * ids. Code turns an id into pixels at runtime through Resources.getDimensionPixelSize or
 * getDimension.
 */
package com.lornenex.ucam.feature.filemanager;

public final class R$dimen {
    /**
     * The fields are static but not final, so they are not compile-time constants and cannot
     * appear as case labels in a switch; compare them with if statements instead.
     */
    public static int file_app_bar_height = 0x7f07029a;
    public static int file_category_tab_content_height = 0x7f07029b;
    public static int file_edit_bar_height = 0x7f07029c;
    public static int file_grid_align_inset_end = 0x7f07029d;
    public static int file_grid_align_inset_start = 0x7f07029e;
    public static int file_grid_cell_inset = 0x7f07029f;
    public static int file_grid_col_gap = 0x7f0702a0;
    public static int file_grid_edge_inset = 0x7f0702a1;
    public static int file_grid_group_select_margin_end = 0x7f0702a2;
    public static int file_grid_item_height = 0x7f0702a3;
    public static int file_grid_item_radius = 0x7f0702a4;
    public static int file_grid_row_gap = 0x7f0702a5;
    public static int file_group_bottom_gap = 0x7f0702a6;
    public static int file_list_item_height = 0x7f0702a7;
    public static int file_list_item_radius = 0x7f0702a8;
    public static int file_list_thumb_height = 0x7f0702a9;
    public static int file_list_thumb_width = 0x7f0702aa;
    public static int file_pane_filter_top_height = 0x7f0702ab;
    public static int file_select_action_icon_size = 0x7f0702ac;
    public static int file_select_action_slot_width = 0x7f0702ad;
    public static int file_select_bar_height = 0x7f0702ae;

    private R$dimen() {
    }
}
