/*
 * Bundles a DigestKey with a DataFetcher, each checked by SettingItems.checkNotNull. items is
 * always Collections.EMPTY_LIST.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ModelLoadData
{
    public final DigestKey resource;
    public final List items;
    public final DataFetcher encoder;

    public ModelLoadData(final DigestKey digestKey, final DataFetcher dataFetcher) {
        final List list = Collections.EMPTY_LIST;
        SettingItems.checkNotNull(digestKey, "Argument must not be null");
        this.resource = digestKey;
        SettingItems.checkNotNull(list, "Argument must not be null");
        this.items = list;
        SettingItems.checkNotNull(dataFetcher, "Argument must not be null");
        this.encoder = dataFetcher;
    }
}
