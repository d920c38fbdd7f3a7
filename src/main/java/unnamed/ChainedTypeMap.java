/*
 * Builds an immutable-looking collection of typed items whose storage is keyed by an integer index
 * derived from each item's class key. The constructor walks the list and grows the storage from a
 * default holder to a single-entry form, then to an array-backed form once a second distinct index
 * appears. Iteration and the empty check delegate to whatever storage form the constructor left in
 * place.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ChainedTypeMap implements Iterable, TypedCollection {

    public AbstractFooter storage;

    public static final ChainedTypeMap EMPTY;
    public static final PlayerVideoOwner classIndexer;

    static {
        classIndexer = new PlayerVideoOwner((byte) 16);
        EMPTY = new ChainedTypeMap(EmptyList.INSTANCE);
    }

    public ChainedTypeMap(List list) {
        // The switch below picks the next storage form from the current holder's size, so this
        // starting holder decides which branch the first item takes.
        this.storage = DefaultHolder.INSTANCE;
        Iterator it = list.iterator();
        TypedItem value = null;
        while (it.hasNext()) {
            value = (TypedItem) it.next();
            // Dereferencing the item here makes a null list element fail with a
            // NullPointerException before any key is built.
            value.getClass();
            // The key is built from the item's own class.
            ClassKey k = ClassRegistry.INSTANCE.classKey(value.getClass());
            int m10 = classIndexer.indexOf(k);

            switch (this.storage.size()) {
                case 0: {
                    AbstractFooter holder2 = new SingleEntryStorage(m10, value);
                    this.storage = holder2;
                    break;
                }
                case 1: {
                    Object holder = this.storage;
                    holder.getClass();
                    SingleEntryStorage holder3 = (SingleEntryStorage) holder;
                    int i = holder3.index;
                    // An item whose index matches the stored one replaces it, so among items of
                    // the same class the later one wins.
                    if (i == m10) {
                        AbstractFooter h = new SingleEntryStorage(m10, value);
                        this.storage = h;
                        break;
                    }
                    // A second distinct key: switch to array storage, then add the new entry below.
                    Object[] mapItems = new Object[20];
                    ArrayStorage arrayStorage = new ArrayStorage();
                    arrayStorage.values = mapItems;
                    arrayStorage.count = 0;

                    this.storage = arrayStorage;
                    // The existing single entry is copied into the array first; with no break,
                    // control then falls into the default branch, which stores the current item.
                    arrayStorage.set(i, holder3.value);
                }
                default: {
                    this.storage.set(m10, value);
                    break;
                }
            }
        }
    }

    public final boolean isEmpty() {
        return this.storage.size() == 0;
    }

    @Override
    public final Iterator iterator() {
        return this.storage.iterator();
    }
}
