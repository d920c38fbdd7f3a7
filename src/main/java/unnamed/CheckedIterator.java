/*
 * Iterator over a collection that holds one element. hasNext stays true until next has been called
 * once. Each access compares the value ModCountCollection.currentModCount returns with the value
 * captured at construction, and throws ConcurrentModificationException when they differ.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class CheckedIterator implements Iterator {
    public boolean consumed;
    public final int expectedModCount;
    public final ModCountCollection collection;

    public CheckedIterator(ModCountCollection modCountCollection) {
        this.collection = modCountCollection;
        this.expectedModCount = ModCountCollection.initialModCount(modCountCollection);
    }

    public final void checkForComodification() {
        if (ModCountCollection.currentModCount(this.collection) != this.expectedModCount) {
            throw new ConcurrentModificationException("ModCount: " + ModCountCollection.reportedModCount(this.collection) + "; expected: " + this.expectedModCount);
        }
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return !this.consumed;
    }

    @Override // java.util.Iterator
    public Object next() {
        if (this.consumed) {
            CollectionErrors.noSuchElement();
            return null;
        }
        // The element is marked as used before the check, so hasNext already reports false if the
        // check then throws.
        this.consumed = true;
        checkForComodification();
        return this.collection.element;
    }

    @Override // java.util.Iterator
    public void remove() {
        checkForComodification();
        // Removing clears the whole collection, because the iterator only ever yields its single
        // element field.
        this.collection.clear();
    }
}
