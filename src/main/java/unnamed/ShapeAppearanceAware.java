/*
 * Lets an implementer receive a Material shape appearance model to apply.
 */
package unnamed;

public interface ShapeAppearanceAware {
    void setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel shapeAppearanceModel);
}
