package unnamed;

/**
 * Id of a class, the element type of an ArrayType (named by ArrayType, which uses only its
 * equals, hashCode and toString).
 */
public final class ClassId {
}
