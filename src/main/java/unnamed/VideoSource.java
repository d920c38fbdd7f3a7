/*
 * A TypedSource subtype that declares no members of its own.
 */
package unnamed;

public interface VideoSource extends TypedSource {}
