/*
 * Holds a shared, eagerly created instance of this AbstractFooter subclass in INSTANCE.
 */
package unnamed;

public final class DefaultHolder extends AbstractFooter {
   public static final DefaultHolder INSTANCE = new DefaultHolder();
}
