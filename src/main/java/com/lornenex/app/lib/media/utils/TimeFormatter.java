package com.lornenex.app.lib.media.utils;

import java.util.Locale;

/** Times of the video trimmer: the labels (mm:ss) and the ffmpeg positions (seconds with millis). */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** 75 → "01:15"; an hour or more → "1:01:15". */
    public static String formatTime(long seconds) {
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 75.5 → "75.500". */
    public static String formatSeconds(float seconds) {
        return String.format(Locale.US, "%.3f", seconds);
    }
}
