// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.listener;

/** Events of the shared media player, delivered to the view that owns it. */
public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    void onBackFullscreen();

    void onVideoPause();

    void onVideoResume(boolean seek);
}
