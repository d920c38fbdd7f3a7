package unnamed;

/**
 * A segment stored in a ResizableArray slot.
 */
public interface ArraySegment {
}
