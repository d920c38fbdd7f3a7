// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Plays through android.media.MediaPlayer (every kernel of the stand-in does) and hands its
 * events to the listener of GSYVideoManager.
 */
public abstract class BasePlayerManager implements IPlayerManager {
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int buffered;
    private float speed = 1f;

    @Override
    public void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping) {
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setLooping(looping);
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (speed != 1f) {
                applySpeed();
            }
            emit(GSYMediaPlayerListener::onPrepared);
        });
        mp.setOnCompletionListener(p -> emit(GSYMediaPlayerListener::onAutoCompletion));
        mp.setOnBufferingUpdateListener((p, percent) -> {
            buffered = percent;
            emit(l -> l.onBufferingUpdate(percent));
        });
        mp.setOnSeekCompleteListener(p -> emit(GSYMediaPlayerListener::onSeekComplete));
        mp.setOnErrorListener((p, what, extra) -> {
            emit(l -> l.onError(what, extra));
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            emit(l -> l.onInfo(what, extra));
            return false;
        });
        mp.setOnVideoSizeChangedListener((p, w, h) -> emit(GSYMediaPlayerListener::onVideoSizeChanged));
        try {
            if (url.startsWith("/")) {
                mp.setDataSource(url);
            } else {
                mp.setDataSource(context, Uri.parse(url), headers);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            Debuger.printfError("prepare failed: " + url, e);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mediaPlayer == mp) {
                    emit(l -> l.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
                }
            });
        }
    }

    private static void emit(Consumer<GSYMediaPlayerListener> event) {
        GSYMediaPlayerListener l = GSYVideoManager.instance().listener();
        if (l != null) {
            event.accept(l);
        }
    }

    @Override
    public void showDisplay(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface != null && surface.isValid() ? surface : null);
        }
    }

    @Override
    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(long time) {
        if (prepared) {
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? Math.max(0, mediaPlayer.getDuration()) : 0;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferedPercentage() {
        return buffered;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        buffered = 0;
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        this.speed = speed;
        if (prepared) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setPlaybackParams(new android.media.PlaybackParams().setSpeed(speed));
        } catch (RuntimeException e) {
            Debuger.printfError("speed not set: " + speed, e);
        }
    }

    @Override
    public void setNeedMute(boolean needMute) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
        }
    }
}
