/*
 * A read-only container of one item: count is always 1, put always throws IllegalStateException,
 * and get returns the item only at the stored index.
 */
package unnamed;

import java.util.Iterator;

/* Holds exactly one item at a fixed index; other indexes read as null. */
public final class SingleElementList extends AbstractFooter {
    public final ItemValue value;
    public final int index;

    public SingleElementList(int i, ItemValue item) {
        this.value = item;
        this.index = i;
    }

    @Override
    public int count() {
        return 1;
    }

    @Override
    public void put(int i, ItemValue item) {
        throw new IllegalStateException();
    }

    @Override
    public Object get(int i) {
        if (i == this.index) {
            return this.value;
        }
        return null;
    }

    @Override
    public Iterator iterator() {
        // Iteration is delegated to ContainerIterator with this container and byte 2.
        return new ContainerIterator(this, (byte) 2);
    }
}
