package unnamed;

/**
 * The decoder a StreamState belongs to.
 */
public interface StreamDecoder {
}
