/*
 * Runs FFmpeg command lines through two native libraries and exposes each run as an RxJava
 * Observable that works on an IO thread and delivers on the Android main thread. One shared
 * instance is created lazily. Native code reports progress by calling the static
 * onProgressCallback, which posts a Message to an EventHandler that forwards it to whichever
 * IFFmpegListener is currently set. The listener is a single field shared by all calls, so the
 * progress-reporting Observables install their own listener before starting the native command,
 * and overlapping runs replace each other's listener.
 */
package com.lornenex.app.lib.media.crop;

import com.lornenex.app.lib.media.utils.TimeFormatter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

final class YQMediaCrop implements MediaCropper {

    public static final String TAG = "FFMPEG";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile YQMediaCrop instance;
    private final Context mContext;
    private MediaScannerConnection mScannerConnection;
    private static EventHandler mEventHandler;
    private IFFmpegListener ffmpegListener;

    private YQMediaCrop(Context context) {
        native_setup(context);
        mContext = context;
    }

    /**
     * Only the first call's Context is kept and passed to native_setup; later calls return the
     * same instance whatever Context they pass.
     */
    public static YQMediaCrop getInstance(Context context) {
        if (instance == null) {
            synchronized (YQMediaCrop.class) {
                if (instance == null) {
                    instance = new YQMediaCrop(context);
                }
            }
        }
        return instance;
    }

    @IntDef(
            value = {
                STATE_INIT,
                STATE_RUNNING,
                STATE_FINISH,
                STATE_ERROR,
                STATE_CANCEL
            })
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface FFmpegState {}

    /**
     * trimVideo compares the native result against STATE_FINISH (2) to decide success, and
     * EventHandler dispatches on these values.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FINISH = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_CANCEL = 4;

    static {
        System.loadLibrary("yqffmpeg");
        System.loadLibrary("yqvideo_crop");
    }

    /**
     * Builds a new EventHandler on every call, bound to the calling thread's Looper if it has one
     * and otherwise to the main Looper. It wraps the static instance, so if getInstance has not
     * run, the handler holds null and drops every message.
     */
    private static Handler getHandler() {
        synchronized (YQMediaCrop.class) {
            // Prefer the calling thread's looper, fall back to the main looper
            Looper looper;
            if ((looper = Looper.myLooper()) != null) {
                mEventHandler = new EventHandler(instance, looper);
            } else if ((looper = Looper.getMainLooper()) != null) {
                mEventHandler = new EventHandler(instance, looper);
            } else {
                mEventHandler = null;
            }
            return mEventHandler;
        }
    }

    /** Called from native code when an interesting event happens. This method just calls instance's event handler.  */
    @Keep
    public static void onProgressCallback(int progress, int total, int state) {
        // Progress and total are set only for STATE_RUNNING; other states leave arg1 and arg2 at
        // 0, so listeners see 0 and 0 with FINISH or CANCEL.
        Message msg = new Message();
        msg.what = state;
        if (state == STATE_RUNNING) {
            msg.arg1 = progress;
            msg.arg2 = total;
        }
        getHandler().sendMessage(msg);
    }

    private native void native_setup(Context context) throws IllegalStateException;

    private native int runFFmpegCmd(String[] cmds);

    public native void cancelTask(int state);

    public static class EventHandler extends Handler {

        /**
         * Weak so queued messages do not keep the cropper reachable; a cleared reference makes
         * handleMessage ignore the message.
         */
        private final WeakReference<YQMediaCrop> mWeakReference;

        public EventHandler(YQMediaCrop instance, Looper looper) {
            super(looper);
            mWeakReference = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            YQMediaCrop self = mWeakReference.get();
            if (self == null) {
                return;
            }
            // RUNNING, FINISH and CANCEL all forward to setProgress; every other code, including
            // STATE_INIT (0) and STATE_ERROR (3), goes to setError.
            switch (msg.what) {
                case STATE_RUNNING: {
                    self.setProgress(msg.arg1, msg.arg2, msg.what);
                    break;
                }
                case STATE_FINISH: {
                    self.setProgress(msg.arg1, msg.arg2, msg.what);
                    break;
                }
                case STATE_CANCEL: {
                    self.setProgress(msg.arg1, msg.arg2, msg.what);
                    break;
                }
                default: {
                    self.setError();
                    break;
                }
            }

        }
    }

    public void setError() {
        if (ffmpegListener != null) {
            ffmpegListener.onError();
        }
    }

    public void setProgress(int progress, int total, @FFmpegState int state) {
        if (ffmpegListener != null) {
            ffmpegListener.onProgress(progress, total, state);
        }
    }

    @Override
    public Observable<String> trimVideo(long startTime, long endTime, String inputPath, String pathName, String parentDir) {
        // Builds and runs a stream-copy trim with no progress listener, and emits the output path
        // once when the native result equals STATE_FINISH.
        return Observable.<String>create(emitter -> {
            try {
                File directory;
                // On Android 10 and later the output goes to the app's own Downloads folder under
                // parentDir, and pathName is not used; earlier versions write to the public DCIM
                // folder under pathName and then parentDir.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    directory = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + parentDir);
                } else {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), pathName + File.separator + parentDir);
                }
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String path = directory.getAbsolutePath();
                List<String> commends = new ArrayList<>();
                commends.add("ffmpeg");
                commends.add("-y");
                commends.add("-ss");
                // Times arrive in milliseconds and are passed on as seconds, so a startTime of
                // 1500 becomes 1.5 before formatting.
                commends.add(TimeFormatter.formatSeconds(startTime / 1000F));
                commends.add("-to");
                commends.add(TimeFormatter.formatSeconds(endTime / 1000F));
                commends.add("-accurate_seek");
                commends.add("-i");
                commends.add(inputPath);
                commends.add("-acodec");
                commends.add("copy");
                commends.add("-vcodec");
                commends.add("copy");
                commends.add("-avoid_negative_ts");
                commends.add("1");
                String outputFileName;
                {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf
                            = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String sTime = sdf.format(new Date());
                    // nextInt(1000) yields 0 to 999, so the name is the 14-digit timestamp, an
                    // underscore, that number and _crop.mp4; two trims in the same second differ
                    // unless the random values collide.
                    int rand = new Random().nextInt(1000);
                    outputFileName = sTime + "_" + rand + "_crop.mp4";
                }
                String outputPath = path + File.separator + outputFileName;
                commends.add(outputPath);
                int result = runFFmpegCmd(commends.toArray(new String[0]));
                // Any other result is only logged, and the Observable then completes without
                // emitting a path, so subscribers must treat completion with no item as failure.
                if (result == STATE_FINISH) {
                    emitter.onNext(outputPath);
                } else {
                    Log.e(TAG, "trimVideo: 裁剪失败 [" + result + "]");
                }
                emitter.onComplete();
            } catch (Exception e) {
                // Once the subscriber has disposed, onError has nowhere to go, so the exception is
                // printed instead.
                if (emitter.isDisposed()) {
                    e.printStackTrace();
                } else {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ExecuteProgress> ffmpegCmd(String[] cmdArray) {
        return Observable.<ExecuteProgress>create(emitter -> {
            // Progress messages become ExecuteProgress items; an error code ends the stream with
            // onError, after which the emitter ignores the later onComplete.
            setExecuteListener(new IFFmpegListener() {
                @Override
                public void onProgress(int progress, long total, int state) {
                    emitter.onNext(new ExecuteProgress(state, progress, total));
                }

                @Override
                public void onError() {
                    emitter.onError(new Throwable("error"));
                }
            });
            // The return value is not used here; the outcome reaches subscribers only through the
            // listener.
            runFFmpegCmd(cmdArray);
            // Messages posted before the command returned can still reach this listener during the
            // 500 ms pause, because onClean drops it right after.
            Thread.sleep(500);
            emitter.onComplete();
            onClean();
        }).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ExecuteProgress> trimVideo(List<String> commends) {
        return Observable.<ExecuteProgress>create(emitter -> {
            try {
                String[] cmdArray = commends.toArray(new String[0]);
                setExecuteListener(new IFFmpegListener() {
                    @Override
                    public void onProgress(int progress, long total, int state) {
                        emitter.onNext(new ExecuteProgress(state, progress, total));
                    }

                    @Override
                    public void onError() {
                        // the final state is emitted after the command returns
                    }
                });
                int state = runFFmpegCmd(cmdArray);
                // The native return code is emitted as one last item, with progress and total both
                // set to -3.
                emitter.onNext(new ExecuteProgress(state, -3, -3));
                // Once the listener is cleared here, handler messages still queued after the
                // command returned are no longer forwarded.
                setExecuteListener(null);
                emitter.onComplete();
            } catch (Exception e) {
                if (emitter.isDisposed()) {
                    e.printStackTrace();
                } else {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 进度回调,状态回调
     */
    public void setExecuteListener(IFFmpegListener ffmpegListener) {
        this.ffmpegListener = ffmpegListener;
    }

    @Override
    public void cancel() {
        cancelTask(STATE_RUNNING);
    }

    /**
     * Clears the shared listener so later native callbacks are not sent to a finished Observable's
     * emitter.
     */
    public void onClean() {
        if (ffmpegListener != null) {
            ffmpegListener = null;
        }
    }

    /**
     * total is a long here while the handler passes int values taken from the Message, so those
     * values widen without loss.
     */
    public interface IFFmpegListener {

        void onProgress(int progress, long total, int state);

        void onError();
    }
}
