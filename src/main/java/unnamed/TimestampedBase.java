package unnamed;

/**
 * A value stamped with its start (written from TimestampedValue and FloatKeyframe, which extend it):
 * a subclass copies its own fields from another one and makes a copy at another start. The two
 * copies name that member withStart and withTime; each overrides one, and each default hands on to
 * the other.
 */
public abstract class TimestampedBase {
    public long start;

    public TimestampedBase(long start) {
        this.start = start;
    }

    public abstract void copyFrom(TimestampedBase other);

    public TimestampedBase withStart(long start) {
        return withTime(start);
    }

    public TimestampedBase withTime(long start) {
        return withStart(start);
    }
}
