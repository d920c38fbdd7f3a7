package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * A cold stream of values (a kotlinx.coroutines Flow). Its collect(collector, continuation) is
 * the form the suspend collect takes when seen from Java.
 */
public interface AsyncFetcher extends Flow<Object> {
}
