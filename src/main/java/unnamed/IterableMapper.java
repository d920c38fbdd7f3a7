/*
 * Maps a single input object to an Iterable of results.
 */
package unnamed;

public interface IterableMapper {
    Iterable iterate(Object input);
}
