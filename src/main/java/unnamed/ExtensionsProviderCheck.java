package unnamed;

/**
 * Checks, with the given class loader, whether the device's window extensions provider has the
 * expected public API.
 */
public final class ExtensionsProviderCheck {
    public final ClassLoader loader;

    public ExtensionsProviderCheck(ClassLoader loader) {
        this.loader = loader;
    }
}
