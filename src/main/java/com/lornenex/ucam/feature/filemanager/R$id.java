/*
 * Supplies view identifiers, all sharing the 0x7f0a prefix, that code passes to findViewById to
 * reach the buttons, recycler lists, tabs, badges and text labels of the file manager screens. An
 * id only finds a view inside a hierarchy that contains a view with that id, so findViewById
 * returns null when it searches a view tree without a match. Because the fields are not final, a
 * lookup keyed by them must be built at runtime rather than written as switch cases.
 */
package com.lornenex.ucam.feature.filemanager;

public final class R$id {
    public static int btn_action_delete = 0x7f0a0095;
    public static int btn_action_download = 0x7f0a0096;
    public static int btn_action_share = 0x7f0a0097;
    public static int btn_action_sync = 0x7f0a0098;
    public static int btn_apply = 0x7f0a009a;
    public static int btn_cancel = 0x7f0a009b;
    public static int btn_clear = 0x7f0a009f;
    public static int btn_clear_all = 0x7f0a00a0;
    public static int btn_download_entry = 0x7f0a00a8;
    public static int btn_edit_close = 0x7f0a00aa;
    public static int btn_edit_select_all = 0x7f0a00ab;
    /**
     * btn_group_select_all and btn_sticky_group_select_all are distinct values, 0x7f0a00af and
     * 0x7f0a00cf. A findViewById with one never returns the view carrying the other, so each must
     * be looked up on its own.
     */
    public static int btn_group_select_all = 0x7f0a00af;
    public static int btn_next_month = 0x7f0a00c1;
    public static int btn_pause = 0x7f0a00c2;
    public static int btn_prev_month = 0x7f0a00c6;
    public static int btn_shell_edit = 0x7f0a00cd;
    public static int btn_sticky_group_select_all = 0x7f0a00cf;
    public static int btn_to_top = 0x7f0a00d2;
    public static int cell_root = 0x7f0a00f7;
    /**
     * dateText and dotIndicator use camel case unlike the rest, but the lookup only compares the
     * integer, so the naming style has no effect at runtime.
     */
    public static int dateText = 0x7f0a0133;
    public static int date_parent_content = 0x7f0a0134;
    public static int date_second_content = 0x7f0a0136;
    public static int divider_shell_levels = 0x7f0a014d;
    public static int dotIndicator = 0x7f0a014e;
    public static int fab_date_filter = 0x7f0a01af;
    public static int file_date_picker = 0x7f0a01b1;
    public static int group_actions = 0x7f0a01f3;
    public static int iv_completed_check = 0x7f0a0225;
    public static int iv_download_back = 0x7f0a0228;
    public static int iv_download_finished_badge = 0x7f0a0229;
    public static int iv_download_waiting = 0x7f0a022a;
    public static int iv_downloaded_tag = 0x7f0a022b;
    /**
     * iv_downloaded_tag_center has its own id, 0x7f0a022c, one above iv_downloaded_tag. The two
     * values sit next to each other only because of alphabetical order, not because the views are
     * linked.
     */
    public static int iv_downloaded_tag_center = 0x7f0a022c;
    public static int iv_downloading_tip = 0x7f0a022d;
    public static int iv_empty = 0x7f0a022e;
    public static int iv_export_badge = 0x7f0a022f;
    public static int iv_lock = 0x7f0a023a;
    public static int iv_play = 0x7f0a0240;
    public static int iv_select = 0x7f0a0243;
    public static int iv_shell_back = 0x7f0a0245;
    public static int iv_thumb = 0x7f0a0247;
    public static int layout_category_chrome = 0x7f0a0261;
    public static int layout_edit_bar = 0x7f0a0262;
    public static int layout_empty = 0x7f0a0263;
    public static int layout_select_bar = 0x7f0a0266;
    public static int layout_sticky_group = 0x7f0a0267;
    public static int ll_bottom = 0x7f0a0275;
    public static int ll_top_start_tags = 0x7f0a0278;
    /**
     * pager_category and tab_category are separate ids, and finding one gives no reference to the
     * other.
     */
    public static int pager_category = 0x7f0a0345;
    public static int progress_download = 0x7f0a0380;
    public static int rv_calendar_grid = 0x7f0a039a;
    public static int rv_download_list = 0x7f0a039b;
    public static int rv_file_list = 0x7f0a039c;
    public static int shell_app_bar = 0x7f0a03c4;
    public static int shell_chrome = 0x7f0a03c5;
    public static int tab_category = 0x7f0a0405;
    public static int tab_storage = 0x7f0a040a;
    public static int tv_completed_header = 0x7f0a0462;
    public static int tv_description = 0x7f0a046a;
    public static int tv_download_badge = 0x7f0a046c;
    public static int tv_download_empty = 0x7f0a046d;
    public static int tv_download_local_entry = 0x7f0a046e;
    public static int tv_downloading_count = 0x7f0a046f;
    public static int tv_edit_selected_label = 0x7f0a0473;
    public static int tv_edit_selected_number = 0x7f0a0474;
    public static int tv_empty_all = 0x7f0a0475;
    public static int tv_empty_subtitle = 0x7f0a0476;
    public static int tv_empty_title = 0x7f0a0477;
    public static int tv_file_desc = 0x7f0a0478;
    public static int tv_file_size = 0x7f0a0479;
    public static int tv_file_speed = 0x7f0a047a;
    /**
     * tv_group_date (0x7f0a047e) and tv_sticky_group_date (0x7f0a04a5) are also separate ids. Text
     * set on the view found through one does not reach the view found through the other.
     */
    public static int tv_group_date = 0x7f0a047e;
    public static int tv_label = 0x7f0a0483;
    public static int tv_month_year = 0x7f0a048b;
    public static int tv_name = 0x7f0a048d;
    public static int tv_quick_last_30 = 0x7f0a0496;
    public static int tv_quick_last_7 = 0x7f0a0497;
    public static int tv_quick_last_90 = 0x7f0a0498;
    public static int tv_saved_hint = 0x7f0a049d;
    public static int tv_shell_title = 0x7f0a04a0;
    public static int tv_size = 0x7f0a04a2;
    public static int tv_status = 0x7f0a04a4;
    public static int tv_sticky_group_date = 0x7f0a04a5;
    public static int tv_task_total = 0x7f0a04a9;
    public static int tv_time = 0x7f0a04aa;
    public static int view_select_overlay = 0x7f0a04c7;
    public static int view_select_ring = 0x7f0a04c8;
    public static int view_thumb_foreground = 0x7f0a04ca;

    private R$id() {
    }
}
