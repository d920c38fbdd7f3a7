/*
 * Canvas implementation whose six operations all throw UnsupportedOperationException, shared
 * through the INSTANCE singleton.
 */
package unnamed;

/** A canvas whose operations are all unsupported. */
public final class NoOpCanvas implements CanvasOperations {
    /**
     * The class has no state, so one shared instance suffices; any call through it fails at once
     * instead of drawing nothing.
     */
    public static final NoOpCanvas INSTANCE = new NoOpCanvas();

    @Override
    public void save() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void enableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void disableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, ShortMetadataHolder paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void translate(float offsetX, float offsetY) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void restore() {
        throw new UnsupportedOperationException();
    }
}
