package unnamed;

/**
 * A type as MethodSignatureData holds it (its return type); compared by equals.
 */
public interface TypeInfo {
}
