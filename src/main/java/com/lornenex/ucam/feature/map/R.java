package com.lornenex.ucam.feature.map;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int map_change_btn_bg = 0x7f060399;
        public static int map_change_btn_icon = 0x7f06039a;
        public static int map_change_divider = 0x7f06039b;
        public static int map_change_option_text = 0x7f06039c;
        public static int map_change_popup_bg = 0x7f06039d;
        public static int map_change_scrim = 0x7f06039e;
        public static int map_change_selected = 0x7f06039f;
        public static int map_embed_bg = 0x7f0603a0;
        public static int map_embed_text_gray = 0x7f0603a1;
        public static int map_trace_line = 0x7f0603a2;
        public static int map_trace_point = 0x7f0603a3;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_map_change_btn = 0x7f080097;
        public static int bg_map_change_popup = 0x7f080098;
        public static int ic_map_change = 0x7f0801c1;
    }

    public static final class id {
        private id() {}

        public static int btn_change_map = 0x7f0a009d;
        public static int change_map_overlay = 0x7f0a0100;
        public static int change_map_popup = 0x7f0a0101;
        public static int gps_trace_embed = 0x7f0a01f0;
        public static int map_fragment_root = 0x7f0a028a;
        public static int map_host = 0x7f0a028b;
        public static int progress_loading = 0x7f0a0382;
        public static int tv_overlay = 0x7f0a0492;
    }

    public static final class layout {
        private layout() {}

        public static int fragment_map = 0x7f0d005d;
        public static int view_gps_trace_map_embed = 0x7f0d00ff;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_blurred_map = 0x7f100026;
        public static int ic_map_car = 0x7f10006c;
    }

    public static final class string {
        private string() {}

        public static int map_change_provider = 0x7f1302e5;
        public static int map_gps_loading = 0x7f1302e6;
        public static int map_gps_no_data = 0x7f1302e7;
        public static int map_page_title = 0x7f1302e9;
        public static int map_provider_baidu = 0x7f1302ea;
        public static int map_provider_google = 0x7f1302eb;
        public static int map_provider_osm = 0x7f1302ec;
        public static int map_provider_unavailable = 0x7f1302ed;
    }
}
