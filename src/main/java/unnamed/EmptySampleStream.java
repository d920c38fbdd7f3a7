package unnamed;

/**
 * Stream with no samples: always ready, never reports an error, and skips nothing.
 */
public final class EmptySampleStream implements SampleStream {
    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void maybeThrowError() {
    }

    @Override
    public final int readData(LazyRegistry lazyRegistry, CounterBase counterBase, int readFlags) {
        // Always reports the end of the stream
        counterBase.flags = 4;
        return -4;
    }

    @Override
    public final int skipData(long positionUs) {
        return 0;
    }
}
