package unnamed;

import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * DeviceImageLoader's download queue: one URL downloads at a time (currentKey); the views waiting
 * for each URL are kept in waiters, the URLs still to fetch in keyOrder.
 */
public final class TaskSlot {
    public final ResolvedPair cache;
    public final Handler handler;
    public final LinkedHashMap<String, ArrayList<PendingLoad>> waiters = new LinkedHashMap<>();
    public final ArrayDeque<String> keyOrder = new ArrayDeque<>();
    public String currentKey;
    /** Generation of the running download; results of an older one are dropped. */
    public int slot;
    public ImageDownloadTask task;

    public TaskSlot(ResolvedPair cache, Handler handler) {
        this.cache = cache;
        this.handler = handler;
    }

    /** Starts the next queued URL when none is downloading. */
    public void schedule() {
        if (currentKey != null) {
            return;
        }
        String url = keyOrder.pollFirst();
        if (url == null) {
            return;
        }
        File target = cache.cacheFileFor(url);
        slot++;
        currentKey = url;
        if (target == null) {
            finish(slot, url, null);
            return;
        }
        task = new ImageDownloadTask(url, target.getPath() + ".part", new EventDispatcher(slot, this, url));
        ThreadUtils.executeByIo(task);
    }

    /** Drops the queue and the running download. */
    public void clear() {
        slot++;
        keyOrder.clear();
        waiters.clear();
        currentKey = null;
        ImageDownloadTask running = task;
        task = null;
        if (running != null) {
            running.cancelCall();
            ThreadUtils.cancel(running);
        }
    }

    /** A download ended (file null on failure): its waiters are served, then the next URL starts. */
    public void finish(int generation, String url, File file) {
        if (generation != slot) {
            return;
        }
        currentKey = null;
        task = null;
        ArrayList<PendingLoad> pending = waiters.remove(url);
        if (pending != null) {
            for (PendingLoad load : pending) {
                View view = load.viewRef == null ? null : load.viewRef.get();
                if (view == null) {
                    continue;
                }
                if (file != null) {
                    DeviceImageLoader.showImage(file, view, load.token, 0);
                } else {
                    DeviceImageLoader.showFallback(view, load.errorResId, load.token);
                }
            }
        }
        schedule();
    }
}
