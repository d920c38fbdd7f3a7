package unnamed;

/**
 * Handed on by GroupDrawable.draw to each child; nothing in the build reads a member of it.
 */
public interface RenderContext {
}
