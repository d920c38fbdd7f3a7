/*
 * Shares one blank Canvas and reads field a from a CanvasOperations cast to g8, which throws
 * ClassCastException for any other type.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasAccessor {
   public static final Canvas EMPTY_CANVAS = new Canvas();

   public static final Canvas getCanvas(CanvasOperations canvas) {
      return ((g8) canvas).a;
   }
}
