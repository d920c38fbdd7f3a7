/*
 * NullPointerException subtype with only the default constructor, so instances carry no message.
 */
package unnamed;

public final class MissingValueException extends NullPointerException {
}
