/*
 * A MapKeyIterator over the given map and node iterators, adding nothing.
 */
package unnamed;

public final class ItemArrayTask extends MapKeyIterator {
    public ItemArrayTask(AbstractKeyMap f, NodeIterator[] nodeIterators) {
        super(f, nodeIterators);
    }
}
