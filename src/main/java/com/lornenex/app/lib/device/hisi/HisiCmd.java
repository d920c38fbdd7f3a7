/*
 * Holds the constant strings for talking to the device over Wi-Fi: a base CGI URL, the device
 * host, and the CGI script names for each command. Every member is a static constant, so callers
 * use them directly and INSTANCE carries no state. Each command constant is a bare script name
 * with no base path, and WIFI_BASE_URL has no trailing slash, so any full URL built from them
 * needs a slash between the two parts.
 */
package com.lornenex.app.lib.device.hisi;

import org.jetbrains.annotations.NotNull;

/**
 * 海思常量
 */
public final class HisiCmd {

    /**
     * Single shared instance; the private constructor stops any other instance from being made,
     * and since it has no fields it only serves callers that expect an object.
     */
    @NotNull
    public static final HisiCmd INSTANCE = new HisiCmd();

    /**
     * Private so the constants cannot be wrapped in new instances.
     */
    private HisiCmd() {
    }

    //Wi-Fi CMD
    @NotNull
    public static final String WIFI_BASE_URL = "http://192.168.0.1/cgi-bin";

    /**
     * 设备的ip地址
     */
    @NotNull
    public static final String WIFI_BASE_DEVICE_HOST = "192.168.0.1";

    /**
     * 心跳检测
     */
    @NotNull
    public static final String CMD_HEARTBEAT = "client.cgi";

    /**
     * 获取Wi-Fi SSID和password
     */
    @NotNull
    public static final String CMD_GET_WIFI_SSID_PWD = "getwifi.cgi";
    /**
     * 设置Wi-Fi SSID和password
     */
    @NotNull
    public static final String CMD_SET_WIFI_SSID_PWD = "setwifi.cgi";

    /**
     * 获取菜单值
     */
    @NotNull
    public static final String CMD_STATUS_INFO = "getmenuvalues.cgi";

    /**
     * 设置录像状态指令
     */
    @NotNull
    public static final String CMD_SET_RECORD_STATE = "setrecord.cgi";

    /**
     * 设置系统时间
     */
    @NotNull
    public static final String CMD_SET_SYS_TIME = "setsystime.cgi";

    /**
     * 删除指定文件
     */
    @NotNull
    public static final String CMD_DELETE_FILE = "deletefile.cgi";

    /**
     * 格式化SD卡
     */
    @NotNull
    public static final String CMD_FORMAT_SDCARD = "sdcommand.cgi";

    /**
     * 恢复默认设置
     */
    @NotNull
    public static final String CMD_DEFAULT_SETTING = "reset.cgi";

    /**
     * 获取设备版本信息
     */
    @NotNull
    public static final String CMD_GET_FW_VERSION_INFO = "getversion.cgi";

    /**
     * 获取当前GPS信息
     */
    @NotNull
    public static final String CMD_GET_GPS_INFO = "getgpsinfo.cgi";

    /**
     * 设置视频流通道 id的指令
     */
    @NotNull
    public static final String CMD_SET_PREVIEW_CAM_ID = "setpreviewcamid.cgi";

    /**
     * 获取视频流信息内容
     */
    @NotNull
    public static final String CMD_GET_LIVE_PREVIEW_INFO = "getpreviewinfo.cgi";

    /**
     * 获取目录下的文件列表
     */
    @NotNull
    public static final String CMD_GET_FILE_LIST = "getfilelist.cgi";

    /**
     * 获取指定目录下的文件数量
     */
    @NotNull
    public static final String CMD_GET_FILE_COUNT = "getfilecount.cgi";

    /**
     * 设置相机工作模式
     */
    @NotNull
    public static final String CMD_CHANGE_MODE = "setaccessalbum.cgi";

    /**
     * 拍照指令
     */
    @NotNull
    public static final String CMD_TAKE_PICTURE = "photo.cgi";

    // 获取车牌号
    @NotNull
    public static final String CMD_GET_PLATE_NUMBER = "getplatenumber.cgi";

    /**
     * 设置车牌号
     */
    @NotNull
    public static final String CMD_SET_PLATE_NUMBER = "setplatenumber.cgi";

    /**
     * 修改对应的菜单设置
     */
    @NotNull
    public static final String CMD_MENU_PARAM_SET = "setmenuinfo.cgi";

    /**
     * 获取menuList信息
     */
    @NotNull
    public static final String CMD_GET_MENU_LIST = "getmenulist.cgi";

    /**
     * 获取option信息
     */
    @NotNull
    public static final String CMD_GET_OPTION_LIST = "getmenuoptionlist.cgi";

    /**
     * A bare CGI script name like the other command constants, used without the base URL prefix.
     */
    @NotNull
    public static final String CMD_AUDIO_SOUND_SWITCH = "setaudioswitch.cgi";
}
