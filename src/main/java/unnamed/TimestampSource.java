package unnamed;

/**
 * The source that produced a timestamp (see SourcedTimestamp).
 */
public interface TimestampSource {
}
