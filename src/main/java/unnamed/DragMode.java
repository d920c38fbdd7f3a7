/*
 * Two states for a drag gesture: none, or dragging.
 */
package unnamed;

public enum DragMode {
    NONE,
    DRAG
}
