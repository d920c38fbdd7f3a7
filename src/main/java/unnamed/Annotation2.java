package unnamed;

/**
 * Returned by AnnotatedDeclaration.findAnnotation; nothing in the build reads a member of it.
 */
public interface Annotation2 {
}
