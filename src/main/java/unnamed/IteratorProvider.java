/*
 * Exposes an Iterator without tying callers to a concrete collection type.
 */
package unnamed;

import java.util.Iterator;

public interface IteratorProvider {
	Iterator iterator();
}
