package unnamed;

/**
 * Declares nothing beyond Job2.
 */
public interface CancellableJob extends Job2 {
}
