/*
 * Enumerates four dispatch states, whose declaration order fixes each ordinal.
 */
package unnamed;

public enum DispatchState {
    IGNORED,
    SCHEDULED,
    DEFERRED,
    IMMINENT;
}
