/*
 * Adds an offset to the start time kept by TimestampedBase. copyFrom copies only the offset and
 * needs a TimestampedValue argument, while withStart builds a new instance that keeps the offset.
 */
package unnamed;

public final class TimestampedValue extends TimestampedBase {
    public long offset;

    public TimestampedValue(long start, long offset) {
        super(start);
        this.offset = offset;
    }

    @Override
    public final void copyFrom(TimestampedBase timestampedBase) {
        timestampedBase.getClass();
        this.offset = ((TimestampedValue) timestampedBase).offset;
    }

    @Override
    public final TimestampedBase withStart(long start) {
        return new TimestampedValue(start, this.offset);
    }
}
