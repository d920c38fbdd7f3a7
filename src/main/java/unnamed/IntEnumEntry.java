package unnamed;

/**
 * An enum-like entry: a name (may be null), its ordinal and an int id.
 */
public abstract class IntEnumEntry {
    public final String name;
    public final int ordinal;
    public final int id;

    public IntEnumEntry(String name, int ordinal, int id) {
        this.name = name;
        this.ordinal = ordinal;
        this.id = id;
    }
}
