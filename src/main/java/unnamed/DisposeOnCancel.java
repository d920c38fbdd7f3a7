package unnamed;

/**
 * 取消时自动清理
 */
public final class DisposeOnCancel implements ErrorListener {

    private final ResourceHandle handle;

    public DisposeOnCancel(ResourceHandle handle) {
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
