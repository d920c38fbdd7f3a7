/*
 * Time-stamped float value; copyFrom takes another keyframe's value, and withTime makes a copy at
 * a new time.
 */
package unnamed;

public final class FloatKeyframe extends TimestampedBase {
  public float value;

  public FloatKeyframe(long timeNs, float value) {
    super(timeNs);
    this.value = value;
  }

  @Override
  public void copyFrom(TimestampedBase frameTime) {
    // Fails with ClassCastException if given a TimestampedBase of another type.
    value = ((FloatKeyframe) frameTime).value;
  }

  @Override
  public FloatKeyframe withTime(long timeNs) {
    return new FloatKeyframe(timeNs, value);
  }
}
