package com.lornenex.ucam.feature.player;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int rsb_accentColor = 0x7f0404f4;
        public static int rsb_handleInnerColor = 0x7f0404f5;
        public static int rsb_opcBorderColor = 0x7f0404f6;
        public static int rsb_opcFillColor = 0x7f0404f7;
        public static int rsb_playshowBgColor = 0x7f0404f8;
        public static int rsb_playshowTextSize = 0x7f0404f9;
    }

    public static final class color {
        private color() {}

        public static int file_filter_bg = 0x7f0600fc;
        public static int player_clip_rsb_border = 0x7f060499;
        public static int player_clip_rsb_handle_inner = 0x7f06049a;
        public static int player_clip_rsb_opc_border = 0x7f06049b;
        public static int player_clip_rsb_opc_fill = 0x7f06049c;
        public static int player_clip_rsb_playshow_bg = 0x7f06049d;
        public static int player_clip_rsb_playshow_bg_active = 0x7f06049e;
        public static int player_clip_rsb_playshow_text = 0x7f06049f;
        public static int player_clip_rsb_playshow_text_active = 0x7f0604a0;
        public static int player_clip_rsb_shadow = 0x7f0604a1;
        public static int player_clip_rsb_thumb = 0x7f0604a2;
        public static int player_edit_tab_selected_bg = 0x7f0604a3;
        public static int player_edit_text_secondary = 0x7f0604a4;
        public static int player_icon_near_white = 0x7f0604a5;
        public static int player_seek_buffer = 0x7f0604a6;
        public static int player_seek_progress_end = 0x7f0604a7;
        public static int player_seek_progress_start = 0x7f0604a8;
        public static int player_seek_thumb = 0x7f0604a9;
        public static int player_seek_track = 0x7f0604aa;
        public static int player_transport_overlay_bg = 0x7f0604ab;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_player_fold_wing_panel = 0x7f080099;
        public static int bg_screenshot_center_line = 0x7f0800b0;
        public static int bg_video_clip_segment_btn = 0x7f0800b5;
        public static int bg_video_edit_time_chip = 0x7f0800b8;
        public static int bg_video_screenshot_save = 0x7f0800b9;
        public static int bg_video_screenshot_save_text = 0x7f0800ba;
        public static int download_progress_bar = 0x7f080130;
        public static int ic_player_action_clip = 0x7f080256;
        public static int ic_player_action_delete = 0x7f080257;
        public static int ic_player_action_download = 0x7f080258;
        public static int ic_player_action_screenshot = 0x7f080259;
        public static int ic_player_action_share = 0x7f08025a;
        public static int ic_player_action_sync = 0x7f08025b;
        public static int ic_player_channel_switch = 0x7f08025c;
        public static int ic_player_transport_fullscreen = 0x7f08025d;
        public static int ic_player_transport_next = 0x7f08025e;
        public static int ic_player_transport_pause = 0x7f08025f;
        public static int ic_player_transport_play = 0x7f080260;
        public static int ic_player_transport_prev = 0x7f080261;
        public static int player_transport_seek_progress = 0x7f080378;
        public static int player_transport_seek_thumb = 0x7f080379;
        public static int shape_video_slide_tip_bg = 0x7f0803ad;
    }

    public static final class id {
        private id() {}

        public static int action_row = 0x7f0a004b;
        public static int btn_add_segment = 0x7f0a0099;
        public static int btn_cancel = 0x7f0a009b;
        public static int btn_capture = 0x7f0a009c;
        public static int btn_channel_switch = 0x7f0a009e;
        public static int btn_clear_segments = 0x7f0a00a1;
        public static int btn_clip = 0x7f0a00a2;
        public static int btn_close = 0x7f0a00a3;
        public static int btn_delete = 0x7f0a00a6;
        public static int btn_download = 0x7f0a00a7;
        public static int btn_download_or_sync = 0x7f0a00a9;
        public static int btn_export = 0x7f0a00ad;
        public static int btn_frame = 0x7f0a00ae;
        public static int btn_land_back = 0x7f0a00b0;
        public static int btn_land_channel_switch = 0x7f0a00b1;
        public static int btn_land_clip = 0x7f0a00b2;
        public static int btn_land_delete = 0x7f0a00b3;
        public static int btn_land_download_or_sync = 0x7f0a00b4;
        public static int btn_land_exit_fullscreen = 0x7f0a00b5;
        public static int btn_land_next = 0x7f0a00b6;
        public static int btn_land_play_pause = 0x7f0a00b7;
        public static int btn_land_prev = 0x7f0a00b8;
        public static int btn_land_screenshot = 0x7f0a00b9;
        public static int btn_land_share = 0x7f0a00ba;
        public static int btn_mirror = 0x7f0a00be;
        public static int btn_mute = 0x7f0a00bf;
        public static int btn_next = 0x7f0a00c0;
        public static int btn_play_pause = 0x7f0a00c4;
        public static int btn_prev = 0x7f0a00c5;
        public static int btn_reset = 0x7f0a00c8;
        public static int btn_reset_range = 0x7f0a00c9;
        public static int btn_screenshot = 0x7f0a00cb;
        public static int btn_share = 0x7f0a00cc;
        public static int btn_sync = 0x7f0a00d1;
        public static int btn_transport_fullscreen = 0x7f0a00d3;
        public static int channel_switch_touch_shield = 0x7f0a0102;
        public static int chip_row = 0x7f0a0105;
        public static int chrome_bottom = 0x7f0a0106;
        public static int chrome_bottom_spacer = 0x7f0a0107;
        public static int chrome_top = 0x7f0a0108;
        public static int clip_overlay = 0x7f0a010f;
        public static int duration_header = 0x7f0a0159;
        public static int edit_controls = 0x7f0a0161;
        public static int fl_bottom_actions = 0x7f0a01bf;
        public static int fl_timeline = 0x7f0a01c7;
        public static int fl_timeline_segment = 0x7f0a01c8;
        public static int fl_timeline_whole = 0x7f0a01c9;
        public static int fold_btn_clip = 0x7f0a01cd;
        public static int fold_btn_delete = 0x7f0a01ce;
        public static int fold_btn_download_or_sync = 0x7f0a01cf;
        public static int fold_btn_fullscreen = 0x7f0a01d0;
        public static int fold_btn_next = 0x7f0a01d1;
        public static int fold_btn_play_pause = 0x7f0a01d2;
        public static int fold_btn_prev = 0x7f0a01d3;
        public static int fold_btn_screenshot = 0x7f0a01d4;
        public static int fold_btn_share = 0x7f0a01d5;
        public static int fold_center_column = 0x7f0a01d6;
        public static int fold_gap_seek_gps = 0x7f0a01d7;
        public static int fold_gap_video_seek = 0x7f0a01d8;
        public static int fold_gps_card = 0x7f0a01d9;
        public static int fold_gps_slot = 0x7f0a01da;
        public static int fold_left_wing = 0x7f0a01db;
        public static int fold_portrait_shell = 0x7f0a01dc;
        public static int fold_portrait_stub = 0x7f0a01dd;
        public static int fold_right_wing = 0x7f0a01de;
        public static int fold_seek_card = 0x7f0a01df;
        public static int fold_transport_row = 0x7f0a01e0;
        public static int fold_video_card = 0x7f0a01e1;
        public static int fold_video_slot = 0x7f0a01e2;
        public static int gesture_2x_layer = 0x7f0a01ea;
        public static int gps_map_embed = 0x7f0a01ef;
        public static int include_transport_landscape = 0x7f0a0211;
        public static int include_transport_portrait = 0x7f0a0212;
        public static int iv_mute = 0x7f0a023c;
        public static int iv_photo = 0x7f0a023f;
        public static int iv_reset = 0x7f0a0242;
        public static int iv_tip_2x = 0x7f0a0248;
        public static int iv_video_thumbnail = 0x7f0a0249;
        public static int land_action_row = 0x7f0a0250;
        public static int land_chrome_bottom = 0x7f0a0251;
        public static int land_chrome_top = 0x7f0a0252;
        public static int landscape_overlay = 0x7f0a0257;
        public static int middle_section = 0x7f0a02ac;
        public static int page_body = 0x7f0a0343;
        public static int page_column = 0x7f0a0344;
        public static int photo_zoom_host = 0x7f0a0352;
        public static int play_control_row = 0x7f0a0354;
        public static int player_host = 0x7f0a0355;
        public static int player_video = 0x7f0a0356;
        public static int portrait_gps_slot = 0x7f0a035c;
        public static int portrait_player_slot = 0x7f0a0365;
        public static int portrait_seek_slot = 0x7f0a0369;
        public static int portrait_shell = 0x7f0a036a;
        public static int preview_host = 0x7f0a0377;
        public static int progress_download = 0x7f0a0380;
        public static int recycler_segment_thumbs = 0x7f0a0387;
        public static int recycler_thumbs = 0x7f0a0388;
        public static int root = 0x7f0a0394;
        public static int screenshot_bottom = 0x7f0a03a5;
        public static int seek_fold_transport = 0x7f0a03ba;
        public static int seek_land_transport = 0x7f0a03bb;
        public static int seek_transport = 0x7f0a03bc;
        public static int segment_actions = 0x7f0a03bd;
        public static int segment_overlay = 0x7f0a03be;
        public static int spacer_bottom = 0x7f0a03d9;
        public static int spacer_top = 0x7f0a03da;
        public static int tab_segment = 0x7f0a0409;
        public static int tab_whole = 0x7f0a040b;
        public static int tip_2x = 0x7f0a0433;
        public static int tool_row = 0x7f0a043e;
        public static int transport_landscape = 0x7f0a0452;
        public static int transport_portrait = 0x7f0a0453;
        public static int tv_chip_end = 0x7f0a0460;
        public static int tv_chip_start = 0x7f0a0461;
        public static int tv_duration_label = 0x7f0a0471;
        public static int tv_duration_value = 0x7f0a0472;
        public static int tv_fold_transport_current = 0x7f0a047b;
        public static int tv_fold_transport_duration = 0x7f0a047c;
        public static int tv_index = 0x7f0a0482;
        public static int tv_land_index = 0x7f0a0484;
        public static int tv_land_title = 0x7f0a0485;
        public static int tv_land_transport_time = 0x7f0a0486;
        public static int tv_mute = 0x7f0a048c;
        public static int tv_percent = 0x7f0a0493;
        public static int tv_range = 0x7f0a0499;
        public static int tv_reset = 0x7f0a049b;
        public static int tv_selected_duration = 0x7f0a049f;
        public static int tv_short_hint = 0x7f0a04a1;
        public static int tv_size = 0x7f0a04a2;
        public static int tv_tab_photo = 0x7f0a04a7;
        public static int tv_tip_2x = 0x7f0a04ab;
        public static int tv_title = 0x7f0a04ae;
        public static int tv_transport_current = 0x7f0a04af;
        public static int tv_transport_duration = 0x7f0a04b0;
        public static int tv_wifi_hint = 0x7f0a04b3;
        public static int view_center_line = 0x7f0a04c3;
        public static int view_segment_center_line = 0x7f0a04c6;
        public static int vp_photos = 0x7f0a04d7;
    }

    public static final class layout {
        private layout() {}

        public static int activity_player_local_edit = 0x7f0d0020;
        public static int activity_player_online_clip = 0x7f0d0021;
        public static int activity_player_photo = 0x7f0d0022;
        public static int activity_player_screenshot = 0x7f0d0023;
        public static int activity_player_video = 0x7f0d0024;
        public static int dialog_single_file_download = 0x7f0d0044;
        public static int fragment_player_photo_page = 0x7f0d005e;
        public static int include_player_action_row_portrait = 0x7f0d0067;
        public static int include_player_fold_portrait = 0x7f0d0068;
        public static int include_player_land_chrome_bottom = 0x7f0d0069;
        public static int include_player_land_chrome_top = 0x7f0d006a;
        public static int include_player_play_control_portrait = 0x7f0d006b;
        public static int include_player_transport_landscape = 0x7f0d006c;
        public static int include_player_transport_portrait = 0x7f0d006d;
        public static int item_player_clip_thumbnail = 0x7f0d007d;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int btn_player_change_land = 0x7f100004;
        public static int btn_player_change_portrait = 0x7f100005;
        public static int btn_player_crop = 0x7f100006;
        public static int btn_player_fullscreen = 0x7f100007;
        public static int btn_player_fullscreen_exit = 0x7f100008;
        public static int btn_player_pause_land = 0x7f100009;
        public static int btn_player_pause_portrait = 0x7f10000a;
        public static int btn_player_start_land = 0x7f10000b;
        public static int btn_player_start_portrait = 0x7f10000c;
        public static int btn_video_edit_frame = 0x7f100013;
        public static int btn_video_edit_mirror = 0x7f100014;
        public static int btn_video_edit_reset = 0x7f100015;
        public static int btn_video_edit_sound_off = 0x7f100016;
        public static int btn_video_edit_sound_on = 0x7f100017;
        public static int ic_back = 0x7f100024;
        public static int ic_clip_selected = 0x7f10002c;
        public static int ic_player_enter_landscape = 0x7f100070;
        public static int ic_player_exit_landscape = 0x7f100071;
        public static int ic_player_land_delete = 0x7f100072;
        public static int ic_player_land_download = 0x7f100073;
        public static int ic_player_land_next = 0x7f100074;
        public static int ic_player_land_play = 0x7f100075;
        public static int ic_player_land_previous = 0x7f100076;
        public static int ic_player_pause = 0x7f100077;
        public static int ic_player_play = 0x7f100078;
        public static int ic_player_portrait_clip = 0x7f100079;
        public static int ic_player_portrait_delete = 0x7f10007a;
        public static int ic_player_portrait_download = 0x7f10007b;
        public static int ic_player_portrait_next = 0x7f10007c;
        public static int ic_player_portrait_previous = 0x7f10007d;
        public static int ic_player_portrait_snapshot = 0x7f10007e;
        public static int ic_player_transition = 0x7f10007f;
        public static int ic_screenshot_white = 0x7f100082;
        public static int ic_slide_down = 0x7f10008d;
        public static int ic_slide_up = 0x7f10008e;
        public static int ic_video_export_white = 0x7f100096;
    }

    public static final class string {
        private string() {}

        public static int player_clip_load_fail = 0x7f1303af;
        public static int player_clip_prefetch_cache = 0x7f1303b0;
        public static int player_clip_prefetch_downloading = 0x7f1303b1;
        public static int player_clip_prefetch_prepare = 0x7f1303b2;
        public static int player_clip_prefetching = 0x7f1303b3;
        public static int player_clip_selected_duration = 0x7f1303b4;
        public static int player_dialog_download_percent = 0x7f1303b5;
        public static int player_dialog_download_size_pair = 0x7f1303b6;
        public static int player_no_edit_video = 0x7f1303bb;
        public static int player_no_play_url = 0x7f1303bc;
        public static int player_screenshot_load_fail = 0x7f1303bd;
        public static int player_toast_share_fail = 0x7f1303be;
        public static int player_toast_sync_fail = 0x7f1303bf;
        public static int video_edit_exported_to_local_list = 0x7f1304f7;
        public static int video_edit_frame_saved_to_local_list = 0x7f1304fb;
    }

    public static final class style {
        private style() {}

        public static int PlayerDownloadProgressBarStyle = 0x7f14019c;
        public static int PlayerTransportSeekBarStyle = 0x7f14019d;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] RangeSeekBarView = {
            0x7f0404f4,
            0x7f0404f5,
            0x7f0404f6,
            0x7f0404f7,
            0x7f0404f8,
            0x7f0404f9
        };

        public static int RangeSeekBarView_rsb_accentColor = 0;
        public static int RangeSeekBarView_rsb_handleInnerColor = 1;
        public static int RangeSeekBarView_rsb_opcBorderColor = 2;
        public static int RangeSeekBarView_rsb_opcFillColor = 3;
        public static int RangeSeekBarView_rsb_playshowBgColor = 4;
        public static int RangeSeekBarView_rsb_playshowTextSize = 5;
    }
}
