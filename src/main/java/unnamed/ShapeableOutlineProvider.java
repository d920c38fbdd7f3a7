/*
 * Supplies a ShapeableImageView's outline. When the view's l field is set, an OutlineShapeDrawable
 * built from it is created once and cached in the view's k field. That drawable is bounded to the
 * view's e rectangle rounded to whole pixels, and its outline is copied out.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeableOutlineProvider extends ViewOutlineProvider {
    public final ShapeableImageView view;
    /**
     * One reused Rect avoids allocating on every outline request.
     */
    public final Rect rect = new Rect();

    public ShapeableOutlineProvider(ShapeableImageView shapeableImageView) {
        this.view = shapeableImageView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.view;
        // Without l the outline is left unchanged.
        if (shapeableImageView.l == null) {
            return;
        }
        if (shapeableImageView.k == null) {
            shapeableImageView.k = new OutlineShapeDrawable(shapeableImageView.l);
        }
        RectF rectF = shapeableImageView.e;
        Rect rect = this.rect;
        // Each edge rounds to the nearest integer, so 0.4..10.6 becomes 0..11.
        rectF.round(rect);
        shapeableImageView.k.setBounds(rect);
        shapeableImageView.k.getOutline(outline);
    }
}
