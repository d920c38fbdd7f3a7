package unnamed;

/**
 * A marker value told apart by its kind (SampleCursor.DEFAULT_CODE is kind 13).
 */
public final class Sentinel {
    public final byte kind;

    public Sentinel(byte kind) {
        this.kind = kind;
    }
}
