/*
 * Abstract base for a resource identified by its name, which is also its text form. Subclasses
 * supply computeWeight, and the timestamp starts at -1 until something sets it.
 */
package unnamed;

public abstract class NamedResource {
    public final String name;
    public final boolean optional;
    public ResourceOwner owner;
    public long timestamp;

    public abstract long computeWeight();

    @Override
    public final String toString() {
        return this.name;
    }

    public NamedResource(String name, boolean optional) {
        this.name = name;
        this.optional = optional;
        this.timestamp = -1L;
    }
}
