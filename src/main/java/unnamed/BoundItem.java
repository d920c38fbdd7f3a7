/*
 * Immutable holder tying an item source and a position to a host widget.
 */
package unnamed;

public final class BoundItem {
    public final androidx.appcompat.widget.d host;
    public final ItemSource source;
    public final int position;

    public BoundItem(androidx.appcompat.widget.d host, ItemSource source, int position) {
        this.host = host;
        this.source = source;
        this.position = position;
    }
}
