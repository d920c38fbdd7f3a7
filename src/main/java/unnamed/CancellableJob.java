package unnamed;

/**
 * Declares nothing beyond kotlinx.coroutines.Job.
 */
public interface CancellableJob extends kotlinx.coroutines.Job {
}
