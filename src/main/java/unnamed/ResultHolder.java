/*
 * Pairs a value with origin metadata read from the source at construction; the holder keeps that
 * origin even if the source's field is reassigned later.
 */
package unnamed;

public final class ResultHolder implements ValueWithMetadata {
    public final Object value;
    public OriginInfo origin;

    public ResultHolder(Object obj, OriginSource source) {
        this.value = obj;
        this.origin = source.origin;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final OriginInfo getMetadata() {
        return this.origin;
    }
}
