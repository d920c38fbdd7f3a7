package unnamed;

/** A value at a time; FloatKeyframe extends it (written from its caller). */
public abstract class TimestampedBase {
    public final long timeNs;

    public TimestampedBase(long timeNs) {
        this.timeNs = timeNs;
    }

    public abstract void copyFrom(TimestampedBase other);

    public abstract TimestampedBase withTime(long timeNs);
}
