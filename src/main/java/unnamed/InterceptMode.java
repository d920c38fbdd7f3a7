/*
 * Three constants, with ordinals 0 ALLOW, 1 PREVENT_WHEN_EMPTY and 2 PREVENT.
 */
package unnamed;

public enum InterceptMode {
    ALLOW,
    PREVENT_WHEN_EMPTY,
    PREVENT;
}
