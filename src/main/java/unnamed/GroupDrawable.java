package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class GroupDrawable extends DrawableNode {
    public final ArrayList<DrawableNode> children;
    public final Matrix transform;

    public GroupDrawable(ArrayList<DrawableNode> list, Matrix matrix) {
        this.children = list;
        this.transform = matrix;
    }

    /**
     * Every child is drawn with the outer matrix combined with this group's own matrix, and the same context, depth and canvas.
     */
    @Override
    public final void draw(Matrix outerTransform, RenderContext context, int depth, Canvas canvas) {
        for (DrawableNode drawableNode : this.children) {
            Matrix combined = new Matrix(outerTransform);
            combined.preConcat(this.transform);
            drawableNode.draw(combined, context, depth, canvas);
        }
    }
}
