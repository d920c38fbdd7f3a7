/*
 * Runs FFmpeg commands through a native library and tracks each run as a session object keyed by
 * its id. loadAndPlay registers the session in a bounded map and history under sessionLock, then
 * blocks on the native call and records the state, times and return code. While that call runs,
 * the native layer calls back into log and statistics, which look the session up by the same id,
 * append records under the session's own locks, and forward output to Logcat or a global
 * statistics consumer. A session must be registered first for its callbacks to be attached to it.
 */
package com.lornenex.nativecore.media.edit;

import android.util.Log;
import android.util.SparseArray;

import java.util.Date;
import java.util.LinkedList;

import unnamed.AvLogRecord;
import unnamed.StringFormat;
import unnamed.CastMediaStatus;
import unnamed.Logger2;
import unnamed.FFmpegSessionHandle;
import unnamed.LogFormatter2;
import unnamed.LogSettings;
import unnamed.SessionMap;
import unnamed.StackTraceFormatter;
import unnamed.StatisticsEntry;

/**
 * FFmpegKit — FFmpeg 命令执行的核心类。
 */
public class FFmpegKit {

    // ── 静态初始化（加载原生库） ─────────────────────────
    static {
        // Libraries load in array order; the first one that throws a caught exception stops the
        // loop, so the later libraries are not attempted.
        final String[] libs = {"yqmedia", "yqvideo_crop"};
        for (final String lib : libs) {
            try {
                System.loadLibrary(lib);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    // ── 常量 ──────────────────────────────────────────────
    public static final byte maxHistorySize = 10;

    // ── 单例状态 ──────────────────────────────────────────
    /** 活跃会话映射表（按 sessionId 索引） */
    public static final SessionMap sessionMap = new SessionMap();

    /** 会话执行历史 */
    public static final LinkedList sessionHistory = new LinkedList();

    /** 会话锁 */
    public static final Object sessionLock = new Object();

    /** 原生日志级别 */
    public static final int logLevel = LogFormatter2.levelOf(48);

    /** 统计数据回调 */
    public static java.util.function.Consumer<StatisticsEntry> statisticsCallback = null;

    static {
        new SparseArray<>();
    }

    public static final int fallbackState = 2;

    // JNI 原生方法
    private static native void enableNativeRedirection();
    private static native void disableNativeRedirection();
    private static native void setNativeLogLevel(int level);  // 设置 FFmpeg 原生日志级别
    private static native String getNativeFFmpegVersion();

    // ══════════════════════════════════════════════════════
    // 公共 API
    // ══════════════════════════════════════════════════════

    /** 启用原生日志重定向。*/
    public static void enableRedirection() {
        enableNativeRedirection();
    }

    /**
     * 执行 FFmpeg 会话：注册到会话映射表后同步调用 native 执行，并记录结果。
     *
     * @param session 待执行的会话
     */
    public static void loadAndPlay(FFmpegSessionHandle session) {
            // 注册到会话映射表
            synchronized (sessionLock) {
                // A session whose id is already registered is not added again, but it is still
                // executed below.
                if (!sessionMap.containsKey(session.sessionId)) {
                    sessionMap.put(session.sessionId, session);
                    sessionHistory.add(session);
                    // The history keeps at most maxHistorySize entries. Adding an eleventh evicts
                    // the oldest from both the history and the map, so callbacks for that evicted
                    // id no longer find a session.
                    if (sessionHistory.size() > maxHistorySize) {
                        try {
                            FFmpegSessionHandle evicted = (FFmpegSessionHandle) sessionHistory.remove(0);
                            sessionMap.remove(evicted.sessionId);
                        } catch (IndexOutOfBoundsException ignored) {}
                    }
                }
            }

            // The state becomes 2 before the blocking native call. After it, the state is 4 on a
            // normal return or 3 when the call throws, and endTime is set in both cases.
            session.state = 2;
            session.startTime = new Date();

            try {
                // This runs on the caller's thread and returns only when the native execution
                // ends. Its int result is kept in returnCode.
                int ffmpegResult = nativeFFmpegExecute(session.sessionId, session.arguments);
                session.returnCode = new CastMediaStatus(ffmpegResult, (byte) 4);
                session.state = 4;
                session.endTime = new Date();
            } catch (Exception e) {
                int settingsLevel = LogSettings.level;
                session.failStackTrace = StackTraceFormatter.format(e);
                session.state = 3;
                session.endTime = new Date();
                Logger2.log(Log.WARN, "FFmpegKit",
                        LogFormatter2.concat("FFmpeg 执行失败: ", joinArguments(session.arguments), ".", StackTraceFormatter.format(e)));
            }
    }

    /**
     * 通过 sessionId 查找会话。
     */
    public static FFmpegSessionHandle getSession(long sessionId) {
        synchronized (sessionLock) {
            // The native callbacks treat a null result as an unknown session.
            return (FFmpegSessionHandle) sessionMap.get(sessionId);
        }
    }

    // ══════════════════════════════════════════════════════
    // JNI 回调（由 native 层调用）
    // ══════════════════════════════════════════════════════

    /**
     * 原生日志回调。native 层通过此方法上报日志。
     */
    private static void log(long sessionId, int rawLevel, byte[] messageBytes) {
        int level = LogFormatter2.levelOf(rawLevel);
        String msg = new String(messageBytes);
        AvLogRecord logRecord = new AvLogRecord(level, sessionId, msg);
        // When no session is found, this value stays in effect. Because it is not 4, such messages
        // can still reach Logcat.
        int sessionState = fallbackState;

        // 日志级别过滤
        if (logLevel == 2 && rawLevel != -16) {
            return;
        }
        int filter;
        // The configured logLevel is turned into a ceiling on rawLevel. For example, logLevel 9
        // gives 48, so a rawLevel of 56 is dropped and 48 or lower is kept.
        switch (logLevel) {
            case 1:  filter = -16; break;
            case 2:  filter = -8; break;
            case 3:  filter = 0; break;
            case 4:  filter = 8; break;
            case 5:  filter = 16; break;
            case 6:  filter = 24; break;
            case 7:  filter = 32; break;
            case 8:  filter = 40; break;
            case 9:  filter = 48; break;
            case 10: filter = 56; break;
            default: throw null;
        }
        if (rawLevel > filter) {
            return;
        }

        // 查找会话并添加日志
        FFmpegSessionHandle session = getSession(sessionId);
        if (session != null) {
            sessionState = session.logOutputMode;
            // Logs are stored under the session's own lock rather than sessionLock, because native
            // callbacks can run while other threads read the list.
            synchronized (session.logsLock) {
                session.logs.add(logRecord);
            }
        }

        // 按会话状态决定是否上报
        int stateOrdinal = sessionState;
        // Mode 4 suppresses Logcat output only. The record has already been stored in the session
        // above.
        if (stateOrdinal == 4) {
            return;
        }

        // 输出到 Android Logcat
        int androidLevel = level;
        // Level 1 prints nothing, 2 to 4 map to ERROR, 5 to WARN, 6 to INFO and 8 to 9 to DEBUG.
        // Every other value, including 7 and 10, falls to VERBOSE.
        switch (androidLevel) {
            case 1:  break;
            case 2:
            case 3:
            case 4:  Logger2.log(Log.ERROR, "FFmpegKit", msg);
                     break;
            case 5:  Logger2.log(Log.WARN, "FFmpegKit", msg); break;
            case 6:  Logger2.log(Log.INFO, "FFmpegKit", msg); break;
            case 8:
            case 9:  Logger2.log(Log.DEBUG, "FFmpegKit", msg); break;
            default: Logger2.log(Log.VERBOSE, "FFmpegKit", msg); break;
        }
    }

    /**
     * 统计数据回调（由 native 层调用）。
     */
    private static void statistics(long sessionId, int frameNumber, float fps,
            float quality, long time, int size, double bitrate, double speed) {
        StatisticsEntry stats = new StatisticsEntry();
        stats.sessionId = sessionId;
        stats.frameNumber = frameNumber;
        stats.fps = fps;
        stats.quality = quality;
        stats.time = time;
        stats.size = size;
        stats.bitrate = bitrate;
        stats.speed = speed;

        // Statistics for an unknown or evicted id are not stored, but they are still passed to the
        // global callback.
        FFmpegSessionHandle session = getSession(sessionId);
        if (session != null) {
            synchronized (session.statisticsLock) {
                session.statistics.add(stats);
            }
        }
        if (statisticsCallback != null) {
            // An exception thrown by the consumer is caught and logged here, so it does not
            // propagate back into the native caller.
            try {
                statisticsCallback.accept(stats);
            } catch (Exception e) {
                int settingsLevel = LogSettings.level;
                Logger2.log(Log.ERROR, "FFmpegKit", "global StatisticsCallback 异常: ".concat(StackTraceFormatter.format(e)));
            }
        }
    }

    /**
     * 将参数数组拼接为命令字符串（用于日志）。
     */
    public static String joinArguments(String[] args) {
        // The arguments are joined with single spaces and nothing is quoted. For example, {"-i",
        // "a.mp4", "b.mp4"} becomes "-i a.mp4 b.mp4", and an empty array gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) sb.append(" ");
            sb.append(args[i]);
        }
        return sb.toString();
    }

    // ══════════════════════════════════════════════════════
    // JNI 方法声明
    // ══════════════════════════════════════════════════════

    private static native int nativeFFmpegExecute(long sessionId, String[] arguments);

    /**
     * This takes the same session id and argument array as the FFmpeg entry point, but it is
     * public and is not called in this class.
     */
    public static native int nativeFFprobeExecute(long sessionId, String[] arguments);

    public static native int messagesInTransmit(long sessionId);

    public static native void nativeFFmpegCancel(long sessionId);
}
