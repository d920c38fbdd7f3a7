package unnamed;

/**
 * Tells the column an item of a grid takes.
 */
public abstract class SpanLookup {
    public abstract int getSpanIndex(int position, int spanCount);
}
