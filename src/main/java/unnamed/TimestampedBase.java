package unnamed;

/**
 * A value stamped with its start; a subclass copies its own fields from another one and makes a
 * copy with another start.
 */
public abstract class TimestampedBase {
    public long start;

    public TimestampedBase(long start) {
        this.start = start;
    }

    public abstract void copyFrom(TimestampedBase other);

    public abstract TimestampedBase withStart(long start);
}
