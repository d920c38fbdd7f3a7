/*
 * Wraps a view in a frame layout so it meets the appcompat collapsible-action-view interface,
 * forwarding collapse and expand calls to the platform CollapsibleActionView that the wrapped view
 * implements.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class ActionViewContainer extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
  public final CollapsibleActionView actionView;

  public ActionViewContainer(View actionView) {
    super(actionView.getContext());
    // The cast throws ClassCastException unless the given view implements the platform
    // CollapsibleActionView, so only such views may be passed in.
    this.actionView = (CollapsibleActionView) actionView;
    addView(actionView);
  }

  @Override
  public final void onActionViewCollapsed() {
    this.actionView.onActionViewCollapsed();
  }

  @Override
  public final void onActionViewExpanded() {
    this.actionView.onActionViewExpanded();
  }
}
