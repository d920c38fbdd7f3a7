/*
 * An IntEnumEntry subclass that forwards its name, middle argument and constant id unchanged.
 */
package unnamed;

public final class NamedIntEnum extends IntEnumEntry {
    public NamedIntEnum(String nullableName, int nothingArg, int constantId) {
        super(nullableName, nothingArg, constantId);
    }
}
