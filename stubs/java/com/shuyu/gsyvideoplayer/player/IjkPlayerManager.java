// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.player;

/** The IJK kernel; the stand-in plays through the platform MediaPlayer, so IJK settings have no effect. */
public class IjkPlayerManager extends BasePlayerManager {
    public static void setLogLevel(int level) {
        // no native IJK log to configure
    }
}
