// Kept out of the build (pom.xml build.excluded): a renamed copy of GSYVideoManager that nothing
// uses (the program calls com.shuyu.gsyvideoplayer.GSYVideoManager).
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Process-wide player manager reached through getInstance; the static helpers act on that one
 * instance.
 */
public final class VideoPlayerManager extends VideoPlayerBase {
    /**
     * Assigned only by getInstance in the code shown, and null until its first call.
     */
    public static VideoPlayerManager instance;

    public static final int smallViewId = R.id.small_id;
    public static final int fullViewId = R.id.full_id;

    /**
     * 退出全屏
     * 主要用于返回键
     *
     * @return 当前播放是否全屏
     */
    public static boolean exitFullScreenIfShowing(Context context) {
        // Full screen is detected by a view with fullViewId under the activity's content view; the
        // method itself only hides the navigation keys and notifies the last listener, if any.
        if (((ViewGroup) CommonUtil.scanForActivity(context)
                .findViewById(android.R.id.content))
                .findViewById(fullViewId) != null) {
            CommonUtil.hideNavKey(context);

            if (getInstance().lastListener() != null) {
                getInstance().lastListener().onBackFullscreen();
            }
            return true;
        }
        return false;
    }

    /**
     * Lazily creates the instance with both handlers bound to the main looper, so their messages
     * run on the UI thread; synchronized so that concurrent first calls build only one.
     */
    public static synchronized VideoPlayerManager getInstance() {
        VideoPlayerManager manager = instance;
        if (manager == null) {
            manager = new VideoPlayerManager();
            manager.playerHandler = new PlayerHandler(manager, Looper.getMainLooper(), (byte) 3);
            manager.mainHandler = new Handler(Looper.getMainLooper());
            instance = manager;
        }
        return manager;
    }

    /**
     * release 所有的资源
     **/
    public static void release() {
        // The listener hears onCompletion before the media player is released; calling this
        // creates the instance if none exists yet.
        if (getInstance().listener() != null) {
            getInstance().listener().onCompletion();
        }
        getInstance().releaseMediaPlayer();
    }
}
