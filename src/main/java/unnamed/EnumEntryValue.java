/*
 * A named constant value that carries an enum entry, with the name passed to the superclass.
 */
package unnamed;

public final class EnumEntryValue extends NamedConstantValue {
    public final Enum<?> enumValue;

    public EnumEntryValue(ClassName name, Enum<?> value) {
        super(name);
        this.enumValue = value;
    }
}
