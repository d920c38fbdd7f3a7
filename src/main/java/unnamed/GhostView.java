/*
 * Draws another view in its own place through a transform matrix while keeping that view hidden
 * from its own parent. Attaching tags the ghosted view with this ghost, registers a pre-draw
 * listener and makes the view transition-invisible. Detaching undoes these steps in reverse order.
 * Each onDraw briefly restores the view's visibility so it can be invalidated, hides it again, and
 * then draws it as a child on a canvas set to the transform.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.transition.R;

public final class GhostView extends ViewGroup implements GhostViewHost {

   public static final int ZERO_FLAGS;
   public ViewGroup originalParent;
   public View originalView;
   public int savedVisibility;
   public Matrix transform;
   /**
    * Registered on the ghosted view's tree observer when attached and removed when detached, using
    * this same instance so the removal matches.
    */
   public final PreDrawListener preDrawListener = new PreDrawListener(this, (byte) 1);
   public final View ghostedView;

   static {
      ZERO_FLAGS = 0;
   }

   public GhostView(View ghostedView) {
      super(ghostedView.getContext());

      this.ghostedView = ghostedView;
      // ViewGroups skip onDraw by default, so this turns drawing on; without it the ghosted view
      // would never be drawn here.
      this.setWillNotDraw(false);
      this.setClipChildren(false);
      this.setLayerType(2, null);
   }

  @Override
  public final void setOriginalParentAndView(
          ViewGroup originalParent,
          View originalView) {
    this.originalParent = originalParent;
    this.originalView = originalView;

  }

  @Override
  public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.ghostedView.setTag(R.id.ghost_view, this);
      ViewTreeObserver vto = this.ghostedView.getViewTreeObserver();
      vto.addOnPreDrawListener(this.preDrawListener);
      // 4 is View.INVISIBLE: transition visibility hides the view without an ordinary visibility
      // change. The parent is then invalidated so it redraws without the view.
      ViewVisibility.setTransitionVisibility(this.ghostedView, 4);
      if (this.ghostedView.getParent() != null) {
         View parent = (View)this.ghostedView.getParent();
         parent.invalidate();
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      ViewTreeObserver vto = this.ghostedView.getViewTreeObserver();
      vto.removeOnPreDrawListener(this.preDrawListener);
      ViewVisibility.setTransitionVisibility(this.ghostedView, 0);
      this.ghostedView.setTag(R.id.ghost_view, null);
      if (this.ghostedView.getParent() != null) {
         View parent = (View)this.ghostedView.getParent();
         parent.invalidate();
      }

      super.onDetachedFromWindow();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      PlayerMediaUtils.setReorderBarrier(canvas, true);
      canvas.setMatrix(this.transform);
      // invalidate is skipped for a view that isn't visible, so visibility is lifted only around
      // the call and restored before drawing.
      ViewVisibility.setTransitionVisibility(this.ghostedView, 0);
      this.ghostedView.invalidate();
      ViewVisibility.setTransitionVisibility(this.ghostedView, 4);
      this.drawChild(canvas, this.ghostedView, this.getDrawingTime());
      PlayerMediaUtils.setReorderBarrier(canvas, false);
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
   }

   @Override
   public final void setVisibility(int visibility) {
      super.setVisibility(visibility);
      int ghostViewId = R.id.ghost_view;
      if ((GhostView) this.ghostedView.getTag(ghostViewId) == this) {
         // When the ghost becomes visible (0), the ghosted view is hidden; any other ghost
         // visibility, GONE included, shows it again. The tag check limits this to the ghost
         // currently registered on that view.
         ViewVisibility.setTransitionVisibility(this.ghostedView, visibility == 0 ? 4 : 0);
      }

   }

}
