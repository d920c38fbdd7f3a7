package unnamed;

/**
 * A segment of bytes as SegmentPool recycles it: data from pos to limit, linked through next and
 * prev while in a list; a shared segment is never pooled. A new one holds 8192 bytes.
 */
public final class PoolSegment {
    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public PoolSegment next;
    public PoolSegment prev;

    public PoolSegment() {
        this(new byte[8192], 0, 0, false);
    }

    public PoolSegment(byte[] data, int pos, int limit, boolean shared) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
    }
}
