/*
 * Declares a ValueType subclass and one shared BOOLEAN instance named "Boolean" built on the
 * ValueMappers.BOOLEAN mapper.
 */
package unnamed;

public final class BooleanType extends ValueType {
    public static final BooleanType BOOLEAN = new BooleanType("Boolean", ValueMappers.BOOLEAN);

    public BooleanType(String name, Mapper mapper) {
        super(name, mapper);
    }
}
