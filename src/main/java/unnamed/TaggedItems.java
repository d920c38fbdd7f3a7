/*
 * Pairs a SelectionState tag with an ArrayList of items, storing both references exactly as
 * passed.
 */
package unnamed;

import java.util.ArrayList;

public final class TaggedItems {
    public final SelectionState tag;
    public final ArrayList items;

    public TaggedItems(SelectionState tag, ArrayList items) {
        this.tag = tag;
        this.items = items;
    }
}
