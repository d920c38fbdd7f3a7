package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A node GroupDrawable holds and draws with its own matrix.
 */
public abstract class DrawableNode {
    public abstract void draw(Matrix transform, RenderContext context, int depth, Canvas canvas);
}
