/*
 * Finishes an asynchronous load. onLoaded stores the loaded object in the cache, builds a
 * FileListStore from the owner's config and script, feeds it every code-point set available for
 * the running SDK, and publishes it on the cache. It then sets the owner's state to 1 under its
 * write lock, drains the pending queue, and posts the drained entries with that state to the
 * owner's handler. onFailed hands the error to the owner instead.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

public final class LoadCallback extends AbstractActionCallback {
    public final CmdInfoCache holder;

    public LoadCallback(CmdInfoCache holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoaded(ObjectHolder loaded) {
        CmdInfoCache cache = this.holder;
        cache.repo = loaded;
        ObjectHolder repo = (ObjectHolder) cache.repo;
        SharedState state = (SharedState) cache.owner;
        LoaderConfig config = state.config;
        ScriptSource script = state.script;
        Set sets;
        // API 34 and above use the emoji sets; older releases use the default code-point sets.
        if (Build.VERSION.SDK_INT >= 34) {
            sets = EmojiSupport.emojiSets();
        } else {
            sets = DefaultSets.codePointSets();
        }

        FileListStore store = new FileListStore();
        store.config = config;
        store.holder = repo;
        store.script = script;
        if (!sets.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) sets) {
                String text = new String(codePoints, 0, codePoints.length);
                StringCallback callback = new StringCallback(text, (byte) 3);
                store.process(text, 0, text.length(), 1, true, callback);
            }
        }

        cache.store = store;

        SharedState owner = (SharedState) cache.owner;
        ArrayList pending = new ArrayList<>();
        ((ReadWriteLock) owner.lock).writeLock().lock();

        try {
            owner.state = 1;
            pending.addAll(owner.pending);
            owner.pending.clear();
        } finally {
            ((ReadWriteLock) owner.lock).writeLock().unlock();
        }

        Handler handler = owner.handler;
        byte loadState = owner.state;
        handler.post(new DispatchRunnable(pending, loadState, null));
    }

    @Override
    public final void onFailed(Throwable error) {
        ((SharedState) this.holder.owner).onLoadFailed(error);
    }
}
