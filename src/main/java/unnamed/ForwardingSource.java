/*
 * Holds a set of public fields and answers b and q by calling the same methods on delegate, which
 * must be set first.
 */
package unnamed;

public final class ForwardingSource implements cq0 {
    public int index;
    public long timestampA;
    public long timestampB;
    public float scale;
    public long duration;
    public b94 frame;
    public long offset;
    public cq0 delegate;
    public pp2 buffer;
    public byte flags;
    public wq3 format;

    @Override
    public float b() {
        return delegate.b();
    }

    @Override
    public float q() {
        return delegate.q();
    }
}
