/*
 * Interface that only extends AsyncFetcher and declares no members of its own.
 */
package unnamed;

public interface CombinedListener extends AsyncFetcher {
}
