// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.player;

/** The platform MediaPlayer kernel. */
public class SystemPlayerManager extends BasePlayerManager {
}
