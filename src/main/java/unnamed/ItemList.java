/*
 * Holds its items as a copy sorted by CODEC, which orders them by a key from InsetsCallback using
 * natural comparison.
 */
package unnamed;

import java.util.List;

public final class ItemList {
    public static final ItemList EMPTY;
    public static final KeyedOrdering CODEC;
    public final CodecRegistry items;

    public ItemList(List items) {
        this.items = ArrayUnwrapper.sortedCopy(CODEC, items);
    }

    static {
        InsetsCallback keyFunction = new InsetsCallback((byte) 16);
        // CODEC is assigned before EMPTY because the constructor sorts with it.
        CODEC = new KeyedOrdering(keyFunction, NaturalComparator.INSTANCE);
        DefaultOptions options = ArrayUnwrapper.DEFAULT_OPTIONS;
        EMPTY = new ItemList(CodecRegistry.EMPTY);
        String field = AudioUtil.NAME;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }
}
