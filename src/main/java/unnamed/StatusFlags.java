/*
 * Mutable holder for a version number and three status booleans.
 */
package unnamed;

public final class StatusFlags {

    public int version;

    public boolean isLoading;

    public boolean isReady;

    public boolean isFailed;

}
