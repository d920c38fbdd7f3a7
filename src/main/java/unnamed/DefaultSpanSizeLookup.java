/*
 * Gives each position the index position modulo spanCount, so 7 with 3 spans is 1.
 */
package unnamed;

public final class DefaultSpanSizeLookup extends SpanLookup {
    @Override
    public final int getSpanIndex(int position, int spanCount) {
        return position % spanCount;
    }
}
