/*
 * Error listener that releases a coroutine DisposableHandle: any error passed to onError disposes
 * the handle, and toString shows the handle for debugging.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

/**
 * 取消时自动清理
 */
public final class DisposeOnCancel implements ErrorListener {

    private final DisposableHandle handle;

    public DisposeOnCancel(DisposableHandle handle) {
        this.handle = handle;
    }

    @Override
    public final void onError(Throwable job) {
        handle.dispose();
    }

    @Override
    public final String toString() {
        return "DisposeOnCancel[" + handle + "]";
    }
}
