/*
 * Exposes a session together with a flag saying whether that source is currently active.
 */
package unnamed;

public interface ActiveSource {
    Session getSession();

    boolean isActive();
}
