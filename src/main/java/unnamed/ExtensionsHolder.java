/*
 * Builder base that holds an extension field set and merges another owner's extensions into it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public abstract class ExtensionsHolder extends AbstractBuilder implements MessageOrBuilder {
    public boolean ownsExtensions;

    public FieldCodec extensions = FieldCodec.EMPTY;

    public final void mergeFrom(ExtensionsOwner owner) {
        // The field set starts as the shared EMPTY instance, so it is cloned once before the first
        // write. After that, ownsExtensions stays true and later merges write in place.
        if (!this.ownsExtensions) {
            this.extensions = this.extensions.clone();
            this.ownsExtensions = true;
        }
        FieldCodec fieldCodec = this.extensions;
        FieldCodec fieldCodec2 = owner.extensions;
        int i = 0;
        while (true) {
            SortedEntryMap entryMap = fieldCodec2.fields;
            // Entries in the indexed list are merged first, then the overflow entries.
            if (i < entryMap.entries.size()) {
                fieldCodec.mergeEntry((Map.Entry) entryMap.entries.get(i));
                i++;
            } else {
                Iterator it = entryMap.overflowEntries().iterator();
                while (it.hasNext()) {
                    fieldCodec.mergeEntry((Map.Entry) it.next());
                }
                return;
            }
        }
    }
}
