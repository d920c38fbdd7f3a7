/*
 * Provides one shared instance of an ErrorLog subclass that adds no members.
 */
package unnamed;

public final class EmptyPlaceholder extends ErrorLog {
    public static final EmptyPlaceholder instance = new EmptyPlaceholder();
}
