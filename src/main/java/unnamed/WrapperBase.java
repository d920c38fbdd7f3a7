package unnamed;

/**
 * A wrapper; ThemedWrapper is the same wrapper under its own type.
 */
public class WrapperBase {
}
