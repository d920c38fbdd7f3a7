package unnamed;

/**
 * Immutable pair of a timestamp and the source it came from.
 */
public final class SourcedTimestamp {
    public final TimestampSource source;
    public final long timestamp;

    public SourcedTimestamp(TimestampSource source, long timestamp) {
        this.source = source;
        this.timestamp = timestamp;
    }
}
