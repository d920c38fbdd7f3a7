package unnamed;

/**
 * Held by RequestSpec as its cache key; nothing in the build reads a member of it.
 */
public interface CacheKeySource {
}
