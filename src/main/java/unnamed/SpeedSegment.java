/*
 * Time range from startTimeMs to endTimeMs with a speed divisor, compared by all three values.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;

public final class SpeedSegment {
  public final long startTimeMs;
  public final long endTimeMs;
  public final int speedDivisor;

  public SpeedSegment(int speedDivisor, long startTimeMs, long endTimeMs) {
    // The range must be non-empty; equal or reversed bounds fail the check before any field is
    // set.
    MathUtils3.checkArgument(startTimeMs < endTimeMs);

    this.startTimeMs = startTimeMs;
    this.endTimeMs = endTimeMs;
    this.speedDivisor = speedDivisor;
  }

  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // The classes must match exactly, and null is never equal.
    if (o == null || SpeedSegment.class != o.getClass()) {
      return false;
    }
    final SpeedSegment segment = (SpeedSegment) o;
    return startTimeMs == segment.startTimeMs
        && endTimeMs == segment.endTimeMs
        && speedDivisor == segment.speedDivisor;
  }

  @Override
  public int hashCode() {
    return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
  }

  @Override
  public String toString() {
    String info = AudioUtil.INFO;
    Locale locale = Locale.US;
    return StringFormatter.buildLongPair(this.startTimeMs, "Segment: startTimeMs=", ", endTimeMs=")
        .append(this.endTimeMs)
        .append(", speedDivisor=")
        .append(this.speedDivisor)
        .toString();
  }
}
