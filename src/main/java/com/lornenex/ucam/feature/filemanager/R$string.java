/*
 * Maps the feature's user-visible text to string resource ids, covering actions, date filtering,
 * empty states, download status and failure reasons. Code reads them with Context.getString, so
 * the text follows the device locale.
 */
package com.lornenex.ucam.feature.filemanager;

public final class R$string {
    public static int action_delete = 0x7f130042;
    public static int action_download = 0x7f130043;
    public static int action_share = 0x7f130044;
    public static int action_share_failed = 0x7f130045;
    public static int action_share_no_file = 0x7f130046;
    public static int action_sync = 0x7f130047;
    /**
     * The date_filter_* ids cover the filter sheet's title, month heading, quick ranges and its
     * clear and cancel buttons. Renaming one of these resources changes its field name and breaks
     * every reference to it at compile time.
     */
    public static int date_filter_cancel = 0x7f13015f;
    public static int date_filter_clear = 0x7f130160;
    public static int date_filter_last_30_days = 0x7f130161;
    public static int date_filter_last_7_days = 0x7f130162;
    public static int date_filter_last_90_days = 0x7f130163;
    public static int date_filter_month_title = 0x7f130164;
    public static int date_filter_title = 0x7f130165;
    public static int edit_selected_count = 0x7f130184;
    public static int empty_no_photo = 0x7f130185;
    public static int empty_no_photo_subtitle = 0x7f130186;
    public static int empty_no_video = 0x7f130187;
    public static int empty_no_video_subtitle = 0x7f130188;
    public static int file_download_action_cancel = 0x7f1301f5;
    public static int file_download_action_move_top = 0x7f1301f6;
    public static int file_download_action_pause = 0x7f1301f7;
    public static int file_download_action_resume = 0x7f1301f8;
    /**
     * Count-style entries such as file_download_completed_count_line and
     * file_download_downloading_count are plain string ids. Any placeholders inside them are
     * filled through getString(int, Object...).
     */
    public static int file_download_completed_count_line = 0x7f130202;
    public static int file_download_downloading_count = 0x7f130204;
    public static int file_download_empty_toast = 0x7f130208;
    public static int file_download_exit_confirm_content = 0x7f13020a;
    public static int file_download_exit_confirm_title = 0x7f13020b;
    /**
     * The fourteen file_download_fail_reason_* ids hold consecutive values from 0x7f13020d to
     * 0x7f13021a. That run only follows alphabetical order, so treat each id as a named key rather
     * than indexing into the range.
     */
    public static int file_download_fail_reason_file = 0x7f13020d;
    public static int file_download_fail_reason_generic = 0x7f13020e;
    public static int file_download_fail_reason_http_client = 0x7f13020f;
    public static int file_download_fail_reason_http_forbidden = 0x7f130210;
    public static int file_download_fail_reason_http_not_found = 0x7f130211;
    public static int file_download_fail_reason_http_other = 0x7f130212;
    public static int file_download_fail_reason_http_server = 0x7f130213;
    public static int file_download_fail_reason_http_throttle = 0x7f130214;
    public static int file_download_fail_reason_network = 0x7f130215;
    public static int file_download_fail_reason_resume = 0x7f130216;
    public static int file_download_fail_reason_save = 0x7f130217;
    public static int file_download_fail_reason_ssl = 0x7f130218;
    public static int file_download_fail_reason_storage = 0x7f130219;
    public static int file_download_fail_reason_timeout = 0x7f13021a;
    public static int file_download_failed_user_line = 0x7f13021b;
    public static int file_download_open_completed_unavailable = 0x7f13021c;
    public static int file_download_status_failed = 0x7f130220;
    public static int file_download_status_paused = 0x7f130221;
    public static int file_download_tip_content_desc = 0x7f130224;
    public static int file_list_page_title = 0x7f13022b;
    public static int file_select_cancel = 0x7f130235;
    public static int file_select_download = 0x7f130236;
    public static int file_shell_list_placeholder = 0x7f130238;
    public static int storage_downloaded = 0x7f1304d4;
    public static int storage_sd = 0x7f1304d5;

    /**
     * Not instantiable; the fields are read statically.
     */
    private R$string() {
    }
}
