/*
 * Gathers the fixed values the app uses to talk to the camera device: its host and base URL,
 * socket connection results, command codes, switch values, and status or error codes the device
 * returns. Every field is a static constant read straight from the class. The private constructor
 * leaves INSTANCE as the only object. The SD card states are the only int codes; every other value
 * is a String and is matched as text.
 */
package com.lornenex.app.lib.novatek.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

import kotlin.annotation.AnnotationRetention;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated from outside.
 */
public final class CmdConfig {

    /** 设备连接默认IP */
    @NotNull
    public static final String DEFAULT_IP = "192.168.1.254";

    /** 设备连接地址 */
    @NotNull
    public static final String DEVICE_BASE_URL = "http://192.168.1.254/";

    /** socket指令连接成功 */
    @NotNull
    public static final String CMD_SOCKET_CONNECT_SUCCESS = "success";

    /** socket指令连接失败 */
    @NotNull
    public static final String CMD_SOCKET_CONNECT_FAIL = "fail";

    /** 需要进入camera预览模式指令 */
    @NotNull
    public static final String ENTER_CAMERA_MODE = "3035";

    /** 退出camera预览模式指令 */
    @NotNull
    public static final String EXIT_CAMREA_MODE = "3036";

    /** socket连接指令返回结果 */
    @NotNull
    public static final String CMD_SOCKET_CONNECT_RESULT = "200";

    /**
     * Switch values are text, 1 for on and 0 for off, matching the string form used for the
     * command codes.
     */
    @NotNull
    public static final String SWITCH_ON = "1";

    /**
     * Paired with SWITCH_ON; compare with equals, since these are strings rather than ints or
     * booleans.
     */
    @NotNull
    public static final String SWITCH_OFF = "0";

    /** 指令请求结果拒绝 */
    @NotNull
    public static final String CMD_REQUEST_RESULT_REFUSE = "-22";

    /**
     * The SD card states are consecutive ints from 0 to 5 and are separate from the string codes
     * below; for example, SDCARD_FULL is 1, while the full-card error status is the text -11.
     */
    public static final int SDCARD_NORMA = 0;

    /**sd卡满*/
    public static final int SDCARD_FULL = 1;

    public static final int SDCARD_NOT_INSERT = 2;

    public static final int SDCARD_REMOVE = 3;

    public static final int SDCARD_ERROR = 4;

    /**
     * Last of the six SD states, so a new state would need an int outside 0 to 5 to stay distinct.
     */
    public static final int SDCARD_WRITE_ERROR = 5;

    /**sd卡已满指令error status*/
    @NotNull
    public static final String SDCARD_FULL_STATUS = "-11";

    /** 设置MODE(设置设备工作模式) */
    @NotNull
    public static final String CMD_MODE_CHANGE = "3001";

    /** 设置wifi密码 */
    @NotNull
    public static final String CMD_WIFI_PASSWORD = "3004";

    /** wifi ssid */
    @NotNull
    public static final String CMD_SET_DEVICE_SSID = "3003";

    /** 心跳 */
    @NotNull
    public static final String CMD_HEARTBEAT = "3016";

    /** 获取菜单选项列表 */
    @NotNull
    public static final String CMD_GET_OPTION_LIST = "3031";

    /** 获取文件列表(需要sd卡) */
    @NotNull
    public static final String CMD_GET_FILE_LIST = "3015";

    /** 获取 SD 卡空间 */
    @NotNull
    public static final String CMD_GET_MEMORY_CARD_SPACE = "8018";

    /**
     * Manual date-time command, a separate code from CMD_SET_TIME, so the two are not
     * interchangeable.
     */
    @NotNull
    public static final String CMD_MANUALLY_SET_DATE_TIME = "3005";

    /** 删除文件 */
    @NotNull
    public static final String CMD_DELETE_FILE = "4003";

    /** 设置系统语言 */
    @NotNull
    public static final String CMD_SET_SYSTEM_LANGUAGE = "3008";

    /** 设置系统时间 */
    @NotNull
    public static final String CMD_SET_TIME = "3006";

    /**
     * Command code for restarting Wi-Fi; like the other codes, it is kept and sent as a String.
     */
    @NotNull
    public static final String CMD_RESTART_WIFI = "3018";

    /** 获取状态信息 */
    @NotNull
    public static final String CMD_STATUS_INFO = "3014";

    /** TV制式设置，PAL/NTSC */
    @NotNull
    public static final String CMD_TV_STANDARD = "3009";

    /** 在线录像 url */
    @NotNull
    public static final String CMD_LIVE_URL = "2019";

    /**
     * Reset-to-defaults command code, kept as a String like the other command codes.
     */
    @NotNull
    public static final String CMD_RESET_DEFAULT = "3011";

    /** 获取 支持CMD list */
    @NotNull
    public static final String CMD_DEVICE_SUPPORT_CMD = "3002";

    /** 摄像头实时画面预览，url方式 */
    @NotNull
    public static final String CMD_LIVE_PREVIEW = "2015";

    /**
     * Holds a code of its own, separate from CMD_SET_DEVICE_SSID and CMD_WIFI_PASSWORD.
     */
    @NotNull
    public static final String CMD_SSID_AND_PWD = "3029";

    /** 查询设备机型信息 */
    @NotNull
    public static final String CMD_GET_DEVICE_INFO = "8004";

    /**
     * Shutdown-time command code, sent as text like the others.
     */
    @NotNull
    public static final String CMD_SHUTDOWN_TIME= "3007";

    /** 修改摄像头到预览模式的指令 */
    @NotNull
    public static final String CMD_CHANGE_CAMERA_PREVIEW = "3028";

    /** -7 sd卡已满 */
    @NotNull
    public static final String WIFI_RET_SDCARD_FULL = "-7";

    /** -8 sd卡读写错误 */
    @NotNull
    public static final String WIFI_RET_SDCARD_WR_ERROR = "-8";

    /** -9 sd卡太慢，此卡速较与SDHC规格不匹配 */
    @NotNull
    public static final String WIFI_RET_SDCARD_SLOW = "-9";

    /** 9 sd卡恢复 */
    @NotNull
    public static final String WIFI_RET_CARD_INSERT = "9";

    /** 10 sd卡拔出 */
    @NotNull
    public static final String WIFI_RET_CARD_REMOVE = "10";

    /** 设置录像状态 */
    @NotNull
    public static final String CMD_SET_RECORD_STATE = "2001";

    /** 设置分辨率（根据机型不同，取值也不同） */
    @NotNull
    public static final String CMD_RESOLUTION_RATIO = "2002";

    /** 设置录像时间 */
    @NotNull
    public static final String CMD_RECORDING_TIME_RATIO= "2003";

    /** 设置HDR */
    @NotNull
    public static final String CMD_HDR = "2004";

    /** 曝光补偿 */
    @NotNull
    public static final String CMD_EXPOSURE_COMPENSATION = "2005";

    /** 设置移动侦测 */
    @NotNull
    public static final String CMD_CHANGE_MOTION_DETECTION = "2006";

    /** 录影录音设置 preview 录影时是否
     * 同时录音同步改变 */
    @NotNull
    public static final String CMD_SET_RECORD_AUDIO_STATE = "2007";

    /** 循环录影时间戳 */
    @NotNull
    public static final String CMD_LIVE_TIME_WATERMARK = "2008";

    /** 循环录影时间设置 */
    @NotNull
    public static final String CMD_MAX_RECORDING_TIME = "2009";

    /** GS Sensor 灵敏度设置 */
    @NotNull
    public static final String CMD_GSENSOR_SENSITIVITY = "2011";

    /** 停车录影激活时间 */
    @NotNull
    public static final String CMD_PRE_RECORDING_TIME = "8004";

    /** 自动录影设置option */
    @NotNull
    public static final String CMD_SET_AUTO_RECORD = "2012";

    /**
     * A different code from CMD_RECORDING_TIME_RATIO and CMD_MAX_RECORDING_TIME; each
     * recording-time setting has its own string.
     */
    @NotNull
    public static final String CMD_RECORDING_TIME = "2016";

    /** 正常录影帧率 */
    @NotNull
    public static final String CMD_NORMAL_RECORD_FRAME_RATE = "8002";

    /** 快速录影帧率 */
    @NotNull
    public static final String CMD_TIME_LAPSE_RECORD_FRAME_RATE = "8003";

    /** 快速录影时间设置 */
    @NotNull
    public static final String CMD_TIME_LAPSE_RECORD_TIME = "8005";

    /** 定时拍照 */
    @NotNull
    public static final String CMD_TIMER_PHOTO = "8006";

    /** 连拍设置option（get/set） */
    @NotNull
    public static final String CMD_CONTINUOUS_PHOTO = "8007";

    /** 设置睡眠时间 */
    @NotNull
    public static final String CMD_AUTO_SCREEN_OFF = "8008";

    /** 设置滤镜 */
    @NotNull
    public static final String CMD_SET_FILTER_COLOR = "8009";

    /**
     * 自动白平衡
     */
    @NotNull
    public static final String CMD_AUTO_WHITE_BALANCE = "8010";

    /**
     * ISO
     */
    @NotNull
    public static final String CMD_SET_ISO = "8011";

    /**
     * 获取摄像头数
     */
    @NotNull
    public static final String CMD_GET_CAMERA_COUNT = "8073";

    /** 录像 */
    @NotNull
    public static final String CMD_NORMAL_RECORD_BITRATE = "2013";

    /**
     * Plate-number command code, kept as a String.
     */
    @NotNull
    public static final String CMD_SET_PLATE_NUMBER = "2104";

    /** 拍照 */
    @NotNull
    public static final String CMD_CAMERA_TAKE_PHOTO = "1001";

    /**
     * CMD_TAKE_PICTURE and CMD_CAMERA_TAKE_PHOTO are different strings and compare unequal, so a
     * reply must be matched against the code that was sent.
     */
    @NotNull
    public static final String CMD_TAKE_PICTURE = "2017";

    /**
     * Photo-resolution code, distinct from CMD_RESOLUTION_RATIO, which covers video.
     */
    @NotNull
    public static final String CMD_TAKE_PHOTO_RESOLUTION = "1002";

    /**
     * sd卡状态
     */
    @NotNull
    public static final String CMD_SD_STATUS = "3024";

    /** SD卡空间 */
    @NotNull
    public static final String CMD_SD_SIZE = "3017";

    /**
     * Command code for formatting the SD card.
     */
    @NotNull
    public static final String CMD_FORMAT_SDCARD = "3010";

    /** 系统能力及信息 */
    @NotNull
    public static final String CMD_SYSTEM_INFO = "3012";

    /** 无意义，仅用来标记，app发送的指令 */
    @NotNull
    public static final String KEY_STORED_INFO = "stored_info";

    /**
     * Created once when the class loads; because the constructor is private, this is the only
     * instance.
     */
    @NotNull
    public static final CmdConfig INSTANCE = new CmdConfig();

    private CmdConfig() {
    }

    /**
     * Both retention markers are SOURCE, so RecordState is dropped after compilation and cannot be
     * read by reflection at run time; it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface RecordState {
    }

}
