/*
 * Collects, into an IdSet sized to the item count, the ids of the items that SectionSource.collect
 * returns for 4 and that the predicate accepts, and keeps the section's item source alongside.
 */
package unnamed;

import java.util.List;

public final class FilteredIdCollector {
    public final IdSet collected;
    public final ItemSource source;

    public FilteredIdCollector(SectionSource computed, IdPredicate predicate) {
        this.source = computed.itemSource;
        List items = SectionSource.collect(4, computed);
        IdSet idSet = new IdSet(items.size());
        int size = items.size();
        for (int i = 0; i < size; i++) {
            SectionSource sectionSource = (SectionSource) items.get(i);
            if (predicate.test(sectionSource.id)) {
                idSet.add(sectionSource.id);
            }
        }
        this.collected = idSet;
    }
}
