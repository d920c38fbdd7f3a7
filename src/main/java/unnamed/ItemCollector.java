/*
 * Matches annotation types and gathers their items, either directly or through a selector.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public interface ItemCollector {
    boolean matches(AnnotationType type);

    void collectInto(AnnotationType type, ArrayList items);

    Collection collect(AnnotationType type, Mapper selector);
}
