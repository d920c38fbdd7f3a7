/*
 * Holds the ids of icon images stored as mipmap resources, covering calendar arrows, edit and
 * delete actions, download states, file tags and grid or list view toggles. Code resolves them
 * with ContextCompat.getDrawable or setImageResource.
 */
package com.lornenex.ucam.feature.filemanager;

public final class R$mipmap {
    public static int btn_time_picker_left = 0x7f100011;
    public static int btn_time_picker_right = 0x7f100012;
    public static int ic_calendar_arrow_left = 0x7f100027;
    public static int ic_calendar_arrow_right = 0x7f100028;
    public static int ic_calendar_fab = 0x7f100029;
    public static int ic_close_edit = 0x7f10002e;
    public static int ic_delete = 0x7f10003d;
    public static int ic_download = 0x7f100044;
    public static int ic_downloading_tip = 0x7f100045;
    public static int ic_edit = 0x7f100046;
    public static int ic_empty_no_image = 0x7f100047;
    public static int ic_empty_no_video = 0x7f100048;
    public static int ic_file_delete_white = 0x7f10004b;
    /**
     * Several icons come in paired forms, such as ic_file_download and ic_file_download_white, or
     * ic_delete and ic_file_delete_white. Each form has its own id, so choosing a form means
     * choosing which id to pass.
     */
    public static int ic_file_download = 0x7f10004c;
    public static int ic_file_download_cancel = 0x7f10004d;
    public static int ic_file_download_pause = 0x7f10004e;
    public static int ic_file_download_resume = 0x7f10004f;
    public static int ic_file_download_top = 0x7f100050;
    public static int ic_file_download_waiting = 0x7f100051;
    public static int ic_file_download_white = 0x7f100052;
    public static int ic_file_edit_group_normal = 0x7f100053;
    public static int ic_file_edit_normal = 0x7f100054;
    public static int ic_file_edit_selected = 0x7f100055;
    public static int ic_file_empty = 0x7f100056;
    /**
     * ic_file_filter_off and ic_file_filter_on are two separate entries, 0x7f100057 and
     * 0x7f100058. A view shows one or the other depending on which id it is given.
     */
    public static int ic_file_filter_off = 0x7f100057;
    public static int ic_file_filter_on = 0x7f100058;
    public static int ic_file_select = 0x7f100059;
    public static int ic_file_sync_white = 0x7f10005a;
    public static int ic_file_tag_clip = 0x7f10005b;
    public static int ic_file_tag_downloaded = 0x7f10005c;
    public static int ic_file_tag_downloaded2 = 0x7f10005d;
    public static int ic_file_tag_lock = 0x7f10005e;
    public static int ic_file_tag_snapshot = 0x7f10005f;
    public static int ic_file_tag_sync = 0x7f100060;
    public static int ic_lock = 0x7f10006b;
    public static int ic_share = 0x7f10008c;
    public static int ic_sync_to_album = 0x7f100092;
    public static int ic_time_picker = 0x7f100093;
    /**
     * ic_view_grid and ic_view_list are likewise separate ids that cannot be derived from each
     * other.
     */
    public static int ic_view_grid = 0x7f100097;
    public static int ic_view_list = 0x7f100098;

    private R$mipmap() {
    }
}
