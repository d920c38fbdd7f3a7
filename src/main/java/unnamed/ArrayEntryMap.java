package unnamed;

import java.util.List;
import java.util.Map;

/** A map of sorted entries in a list plus an overflow map, as EntryIterator2 walks it (written from its caller). */
public abstract class ArrayEntryMap {
    public List entries;
    public Map overflowMap;

    /** Called before a change; fails when the map is read-only. */
    public abstract void touch();

    public abstract Object removeAt(int index);
}
