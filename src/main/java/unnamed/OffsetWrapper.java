/*
 * Wraps a PivotTarget and shifts only the middle position up by offsetY before delegating; with
 * offsetY 10, a position of 50 reaches the delegate as 40.
 */
package unnamed;

public final class OffsetWrapper extends CoreHelper {

    public final PivotTarget delegate;
    public final float offsetY;

    public OffsetWrapper(PivotTarget delegate, float offsetY) {
        super((byte) 0);
        this.delegate = delegate;
        this.offsetY = offsetY;
    }

    @Override // unnamed.CoreHelper
    public final boolean isSpecialType() {
        // Reports true unconditionally for this wrapper type.
        return true;
    }

    @Override // unnamed.CoreHelper
    public final void setPivotPoint(float first, float position, float last, PathBuilder pathBuilder) {
        this.delegate.setPivotPoint(first, position - this.offsetY, last, pathBuilder);
    }
}
