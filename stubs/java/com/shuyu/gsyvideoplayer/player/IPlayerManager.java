// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

import java.util.Map;

/** One playback kernel; PlayerFactory makes a new one for each prepare. */
public interface IPlayerManager {
    void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping);

    void showDisplay(Surface surface);

    void start();

    void pause();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    int getBufferedPercentage();

    void release();

    void setNeedMute(boolean needMute);

    /** Playback speed (1 normal); soundTouch is the IJK kernel's pitch keeping, unused here. */
    void setSpeed(float speed, boolean soundTouch);
}
