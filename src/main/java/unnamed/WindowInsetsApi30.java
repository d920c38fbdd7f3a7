/*
 * Answers inset queries by converting the type mask with InsetsTypes.toPlatform, asking the
 * platform WindowInsets held in platformInsets, and converting the result back with
 * Insets.toCompat.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsApi30 extends WindowInsetsImplBase {
  public static final InsetsCompat2 CONSUMED_INSETS;

  @Override
  public Insets getInsets(int i) {
    return Insets.toCompat((platformInsets.getInsets(InsetsTypes.toPlatform(i))));
  }

  @Override
  public Insets getInsetsIgnoringVisibility(int i) {
    return Insets.toCompat((platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatform(i))));
  }

  @Override
  public void onRootViewAttached(final View view) {}

  @Override
  public boolean isVisible(int i) {
    return platformInsets.isVisible(InsetsTypes.toPlatform(i));
  }

  public WindowInsetsApi30(InsetsCompat2 host, WindowInsetsApi30 other) {
    super(host, other);
  }

  public WindowInsetsApi30(InsetsCompat2 host, WindowInsets windowInsets) {
    super(host, windowInsets);
  }

  static {
    // Shared wrapper around the platform's consumed insets, built once with no host.
    CONSUMED_INSETS
        = InsetsCompat2.wrap(null, WindowInsets.CONSUMED);
  }
}
