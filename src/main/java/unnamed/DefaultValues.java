package unnamed;

/**
 * Shared default value that Defaults reads (named by Defaults).
 */
public final class DefaultValues {
    public static int value;
}
