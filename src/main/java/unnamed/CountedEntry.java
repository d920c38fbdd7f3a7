/*
 * Extends IndexedEntry, built from an int, with a public mutable long count.
 */
package unnamed;

public class CountedEntry extends IndexedEntry {
    public long count;

    public CountedEntry(int i) {
        super(i);
    }
}
