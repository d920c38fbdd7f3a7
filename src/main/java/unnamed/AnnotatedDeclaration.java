/*
 * Interface for annotated sources that list their annotations and find one by type.
 */
package unnamed;

import java.util.Collection;

public interface AnnotatedDeclaration extends AnnotatedSource {
   Collection getAnnotations();

   Annotation2 findAnnotation(AnnotationType type);
}
