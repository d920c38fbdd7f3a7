package unnamed;

/**
 * One progress update as a ProgressListener receives it.
 */
public interface ProgressInfo {
}
