// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.listener;

/** A VideoAllCallBack that ignores every event; subclasses override the ones they need. */
public class GSYSampleCallBack implements VideoAllCallBack {
    @Override public void onStartPrepared(String url, Object... objects) {}
    @Override public void onPrepared(String url, Object... objects) {}
    @Override public void onClickStartIcon(String url, Object... objects) {}
    @Override public void onClickStartError(String url, Object... objects) {}
    @Override public void onClickStop(String url, Object... objects) {}
    @Override public void onClickResume(String url, Object... objects) {}
    @Override public void onAutoComplete(String url, Object... objects) {}
    @Override public void onQuitFullscreen(String url, Object... objects) {}
    @Override public void onPlayError(String url, Object... objects) {}
}
