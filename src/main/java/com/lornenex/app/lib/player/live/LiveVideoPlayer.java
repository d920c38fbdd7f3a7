/*
 * Wraps a native player library: loading the class loads both libraries and runs native_init once,
 * and each instance registers a weak reference to itself with native code through native_setup.
 * Playback calls pass straight to native methods. Native code reports events through
 * postEventFromNative, which queues them on the instance's handler; the handler maps event codes
 * to the notify callbacks.
 */
package com.lornenex.app.lib.player.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class LiveVideoPlayer extends BaseVideoPlayer {
    // 加载
    static {
        // Both libraries are loaded before native_init is called, because a native method can only
        // be bound once the library holding it is loaded.
        String[] libs = new String[] {"yqplayer", "yqffmpeg"};
        for (String lib : libs) {
            System.loadLibrary(lib);
        }
        native_init();
    }

    private static final String TAG = "LiveVideoPlayer";

    public LiveVideoPlayer(Context context) {
        Looper looper;
        // Uses the calling thread's looper if it has one, otherwise the main looper, so callbacks
        // run on that thread; with no handler, events are dropped.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new PlayerEventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new PlayerEventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // 初始化
        native_setup(new WeakReference<LiveVideoPlayer>(this), context);
    }

    @Override
    public void release() {
        // Releases the native player first, then clears the listeners.
        _release();
        resetListeners();
    }

    @Override
    public void setDataSource(String path) {
        _setDataSource(path);
    }

    @Override
    public void setSurface(Surface surface) {
        _setVideoSurface(surface);
    }

    @Override
    public void start() {
        _start();
    }

    @Override
    public void stop() {
        _stop();
    }

    /**
     * Set by native code; the handler drops every event while it is 0.
     */
    private long mNativeContext; /* accessed by native methods */
    private final PlayerEventHandler mEventHandler;

    public static class PlayerEventHandler extends Handler {
        public final LiveVideoPlayer player;

        public PlayerEventHandler(LiveVideoPlayer player, Looper loop) {
            super(loop);
            this.player = player;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (player == null) {
                return;
            } else if (player.mNativeContext == 0) {
                return;
            }
            // 事件码：1 准备中，2 已准备，3 播放中，4 已停止，200 错误
            switch (msg.what) {
            // Event codes not listed here are ignored.
            case 2: {
                player.notifyOnPrepared();
                break;
            }
            case 1:
                player.notifyOnPreparing();
                break;
            case 4:
                player.notifyOnStop();
                break;
            case 200:
                // For example, an error with arg1 and arg2 and no obj calls notifyOnError(arg1,
                // arg2, null).
                player.notifyOnError(msg.arg1, msg.arg2, msg.obj == null ? null : msg.obj.toString());
                break;
            case 3: {
                player.notifyOnPlaying();
                break;
            }
            }
        }
    }

    /**
     * Receives the weak reference given to native_setup, so a collected player drops the event.
     * Sending through the handler moves delivery from the native thread to the looper thread.
     */
    private static void postEventFromNative(Object player_ref, int what, int arg1, int arg2, Object obj) {
        LiveVideoPlayer mediaPlayer = ((WeakReference<LiveVideoPlayer>) player_ref).get();
        if (mediaPlayer == null)
            return;
        if (mediaPlayer.mEventHandler != null) {
            Handler handler = mediaPlayer.mEventHandler;
            Message m = handler.obtainMessage(what, arg1, arg2, obj);
            handler.sendMessage(m);
        }
    }

    private native void _setDataSource(@NonNull String path);

    private native void _start();

    private native void _stop();

    private native void _release();

    private native void native_setup(Object player, Context context);

    private native void _setVideoSurface(Surface surface);

    private static native void native_init();
}
