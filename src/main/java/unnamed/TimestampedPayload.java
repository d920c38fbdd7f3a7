/*
 * Pairs a timestamp with a byte array and orders instances by timestamp alone.
 */
package unnamed;

/** A timestamped payload. */
public final class TimestampedPayload implements Comparable {
   public final long timestamp;
   public final byte[] payload;

   public TimestampedPayload(long timestamp, byte[] payload) {
      this.timestamp = timestamp;
      this.payload = payload;
   }

   @Override
   public final int compareTo(Object other) {
      TimestampedPayload that = (TimestampedPayload) other;
      return Long.compare(this.timestamp, that.timestamp);
   }
}
