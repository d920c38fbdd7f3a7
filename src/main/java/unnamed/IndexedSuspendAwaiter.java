/*
 * Keeps at most one index from a FileLockHolder: tryAwait takes an index only while none is held,
 * and takeWaiters clears it.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class IndexedSuspendAwaiter extends LockAwaiter {

    public long index = -1L;

    public Continuation<? super UnitValue> cont;

    @Override
    public final boolean tryAwait(LockOwner owner) {
        FileLockHolder lockHolder = (FileLockHolder) owner;
        if (index >= 0) return false;
        index = lockHolder.acquireIndex();
        return true;
    }

    @Override
    public final Continuation[] takeWaiters(LockOwner owner) {
        FileLockHolder lockHolder = (FileLockHolder) owner;
        long idx = this.index;
        // Index and continuation are reset before releaseAll, so the awaiter can call tryAwait
        // again.
        this.index = -1L;
        this.cont = null;
        return lockHolder.releaseAll(idx);
    }
}
