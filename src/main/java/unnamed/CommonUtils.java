package unnamed;

/**
 * Hash helpers for value classes.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Adds the value's hash to hash, then multiplies by factor for the next field. */
    public static int hashCombine(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }
}
