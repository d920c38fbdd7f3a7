/*
 * Pairs a timestamp with a float value, both volatile for cross-thread reads.
 */
package unnamed;

public final class TimestampedValue2 {
    public volatile long timestamp;
    public volatile float value;
}
