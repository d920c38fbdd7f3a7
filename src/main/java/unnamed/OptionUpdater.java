package unnamed;

/**
 * The updater an Option carries (glide's Option.CacheKeyUpdater role); the shared EMPTY_UPDATER is a
 * ParseStateCompanion. Option itself only holds it.
 */
public interface OptionUpdater {
}
