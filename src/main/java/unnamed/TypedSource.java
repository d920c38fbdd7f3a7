/*
 * Read-only view exposing a type, a source, annotation info and a map of extras.
 */
package unnamed;

import java.util.Map;

public interface TypedSource {

  SortableItem getType();

  SourceData getSource();

  AnnotationType getInfo();

  Map getExtras();
}
