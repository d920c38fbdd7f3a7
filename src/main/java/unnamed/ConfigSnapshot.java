/*
 * Copies five values from a ConfigSource at construction and keeps them final; only offset stays
 * mutable, starting at zero for callers to set.
 */
package unnamed;

public final class ConfigSnapshot
{

    public long offset;
    public final String label;
    public final long timestamp;
    public final int count;
    public final long size;
    public final long length;

    public ConfigSnapshot(ConfigSource configsource)
    {
        label = configsource.label;
        timestamp = configsource.timestamp;
        count = configsource.count;
        size = configsource.size;
        length = configsource.length;
    }
}
