/*
 * Flattens a multimap into one key-value entry per stored value, walking the backing map's entries
 * and, for each, the values of that entry's collection.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class NestedEntryIterator extends BaseIterator {

  public final BaseIterator entryIterator;
  public Object currentKey;
  public BaseIterator valueIterator;

  public NestedEntryIterator(MapMultimap multimap) {
    super((byte) 0);
    entryIterator = multimap.backingMap.entrySet().baseIterator();
    currentKey = null;
    // Starting with an empty value iterator makes the first next call pull the first map entry.
    valueIterator = EmptyIterators.EMPTY;
  }

  @Override
  public final boolean hasNext() {
    // Assumes every value collection is non-empty: a pending map entry is taken to mean at least
    // one more value.
    return valueIterator.hasNext() || entryIterator.hasNext();
  }

  @Override
  public final Object next() {
    if (!valueIterator.hasNext()) {
      Map.Entry entry = (Map.Entry) entryIterator.next();
      currentKey = entry.getKey();
      valueIterator = ((ValueCollection) entry.getValue()).baseIterator();
    }
    Object key = currentKey;
    // Each yielded entry needs a non-null key; a null key throws NullPointerException.
    Objects.requireNonNull(key);
    return new KeyValueEntry(key, valueIterator.next());
  }
}
