/*
 * Forwards save, restore, translate, rectangle drawing and Z toggling to a wrapped Android Canvas,
 * with the Z calls going through DeviceRuntime.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** An adapter around {@link android.graphics.Canvas}. */
public final class AndroidCanvas implements CanvasOperations {
  /**
   * Must be assigned before any operation, since every method dereferences it directly.
   */
  public Canvas canvas;

  @Override
  public void save() {
    canvas.save();
  }

  @Override
  public void enableZ() {
    DeviceRuntime.setZ(canvas, true);
  }

  @Override
  public void disableZ() {
    DeviceRuntime.setZ(canvas, false);
  }

  @Override
  public void drawRect(float left, float top, float right, float bottom, ShortMetadataHolder paint) {
    Canvas canvas = this.canvas;
    // The holder's value must be an Android Paint; otherwise the failure message names the
    // holder's class, or "null" when no holder was given.
    if (paint == null || !(paint.value instanceof Paint)) {
      Class paintClass = paint == null ? null : paint.getClass();
      ErrorReporter.fail("Extracting native reference is only supported from androidx.compose.ui.graphics.AndroidPaint instances but received "
          + (paintClass == null ? "null" : ClassLookup.INSTANCE.lookup(paintClass).getSimpleName()));
    }
    // The holder's value is unwrapped and passed straight to the native call.
    canvas.drawRect(left, top, right, bottom, (Paint) paint.value);
  }

  @Override
  public void translate(float offsetX, float offsetY) {
    canvas.translate(offsetX, offsetY);
  }

  @Override
  public void restore() {
    canvas.restore();
  }
}
