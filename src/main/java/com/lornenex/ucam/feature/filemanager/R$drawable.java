/*
 * Lists the drawable resource ids for backgrounds, badges, check marks and date-picker highlights.
 * Each is resolved with ContextCompat.getDrawable or passed to a view method that takes a resource
 * id.
 */
package com.lornenex.ucam.feature.filemanager;

public final class R$drawable {
    /**
     * Ids rise in the alphabetical order of the names but are not consecutive; for example,
     * 0x7f080085 is followed by 0x7f080088. Never derive one id by adding an offset to another.
     */
    public static int bg_download_badge = 0x7f080084;
    public static int bg_edit_select_all_on = 0x7f080085;
    public static int bg_file_date_btn_apply_disabled = 0x7f080088;
    public static int bg_file_date_btn_apply_enabled = 0x7f080089;
    public static int bg_file_date_btn_cancel = 0x7f08008a;
    public static int bg_file_date_btn_confirm = 0x7f08008b;
    public static int bg_file_date_filter_sheet = 0x7f08008c;
    public static int bg_file_date_picker_dot = 0x7f08008d;
    public static int bg_file_date_picker_dot_on_range = 0x7f08008e;
    public static int bg_file_date_picker_left_selected = 0x7f08008f;
    public static int bg_file_date_picker_middle_selected = 0x7f080090;
    public static int bg_file_date_picker_right_selected = 0x7f080091;
    public static int bg_file_date_picker_single_selected = 0x7f080092;
    public static int bg_file_date_picker_today_ring = 0x7f080093;
    public static int bg_file_export_badge = 0x7f080094;
    public static int bg_file_grid_cell = 0x7f080095;
    public static int bg_file_media_selected_ring = 0x7f080096;
    public static int download_progress_bar = 0x7f080130;
    public static int ic_edit_select_all = 0x7f080194;
    public static int ic_edit_select_all_on = 0x7f080195;
    public static int ic_file_media_play = 0x7f080198;
    public static int ic_group_select_check = 0x7f0801b9;
    public static int ic_media_check_selected = 0x7f0801c2;
    public static int ic_media_check_unselected = 0x7f0801c3;
    public static int selector_file_date_btn_apply = 0x7f0803a7;
    public static int selector_file_date_quick_chip = 0x7f0803a8;

    /**
     * No instance is created; the fields are reached only through the class name.
     */
    private R$drawable() {
    }
}
