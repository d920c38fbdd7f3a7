/*
 * Iterator subtype that adds no members of its own.
 */
package unnamed;

import java.util.Iterator;

public interface ReadOnlyIterator extends Iterator {
}
