package unnamed;

/**
 * Extended by AnnotatedDeclaration, which declares the members.
 */
public interface AnnotatedSource {
}
