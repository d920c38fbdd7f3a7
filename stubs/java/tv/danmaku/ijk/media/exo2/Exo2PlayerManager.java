// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.BasePlayerManager;

/** The Exo kernel; in the stand-in it plays through the platform MediaPlayer like the others. */
public class Exo2PlayerManager extends BasePlayerManager {
}
