package com.lornenex.ucam.feature.player.clip;

import android.util.Log;

import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

import unnamed.Logger2;

/**
 * 按 UI 时间恢复播放的统一 seek 入口。
 * <p>语义：传入 UI 进度条刻度下的播放位置，
 * 交由 {@link MediaViewerGsyVideoPlayer#seekTo(long)} 执行 seek。
 *
 * @see MediaViewerGsyVideoPlayer#seekTo(long)
 */
public abstract class PlaybackResumeHelper {

    /**
     * 直接按给定 UI 时间调用 {@link MediaViewerGsyVideoPlayer#seekTo(long)}。
     *
     * @param player      当前播放器
     * @param timeMs      UI 坐标系下的目标播放时间（ms）。钳制到 {@code >= 0}
     * @param loggerTag   日志 Tag
     * @param logPrefix   日志文案前缀
     */
    public static void resumeAtPosition(
            MediaViewerGsyVideoPlayer player,
            long timeMs,
            String loggerTag,
            String logPrefix) {

        // Negative times are clamped to 0 so the seek never gets a position before the start of
        // the timeline. For example, -250 becomes 0 and 1200 stays 1200.
        long target = timeMs < 0L ? 0L : timeMs;
        // The decoder position and the state below are read only for the log line. The seek always
        // uses the UI time, never this value. The player must not be null, because it is
        // dereferenced here first.
        long decoderDbg = player.getCurrentPositionWhenPlaying();
        // A negative decoder reading is logged as 0 so the log compares two non-negative values.
        if (decoderDbg < 0L) {
            decoderDbg = 0L;
        }
        int state = player.getCurrentState();
        Logger2.log(Log.DEBUG, loggerTag,
                logPrefix + " → resume ui=" + target + "ms decoder=" + decoderDbg + "ms state=" + state);

        // The position passed is in UI progress-bar units, not decoder time. Any conversion is
        // left to the player.
        player.seekTo(target);
    }
}
