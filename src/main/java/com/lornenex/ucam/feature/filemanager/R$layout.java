/*
 * Identifies the layouts for the file manager's dialog, fragments, list items and custom view.
 * Code hands an id to LayoutInflater.inflate or setContentView to build the view tree.
 */
package com.lornenex.ucam.feature.filemanager;

public final class R$layout {
    public static int dialog_file_date_filter = 0x7f0d0040;
    public static int fragment_file_download = 0x7f0d005a;
    public static int fragment_file_list_pane = 0x7f0d005b;
    public static int fragment_file_manager_shell = 0x7f0d005c;
    public static int item_category_tab = 0x7f0d0074;
    public static int item_download_completed_header = 0x7f0d0075;
    public static int item_download_downloading_header = 0x7f0d0076;
    public static int item_download_task_completed = 0x7f0d0077;
    public static int item_download_task_downloading = 0x7f0d0078;
    public static int item_file_calendar_day_cell = 0x7f0d0079;
    public static int item_file_group_header = 0x7f0d007a;
    public static int item_file_media_tile = 0x7f0d007b;
    public static int item_storage_tab = 0x7f0d0083;
    /**
     * view_file_multi_date_picker is a layout id, not a view id, so it is inflated. In contrast,
     * file_date_picker in the id class is looked up with findViewById.
     */
    public static int view_file_multi_date_picker = 0x7f0d00fe;

    private R$layout() {
    }
}
