package unnamed;

/** An entry at an index; CountedEntry extends it (written from its caller). */
public class IndexedEntry {
    public final int index;

    public IndexedEntry(int index) {
        this.index = index;
    }
}
