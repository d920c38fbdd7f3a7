/*
 * Binds the layout_edit_video layout, a RelativeLayout with a start image, a surface container and
 * a thumbnail container. inflate creates the tree and bind resolves the three children in order:
 * start, surface container, thumb. The first missing one aborts with a NullPointerException naming
 * its ID. The root must be a RelativeLayout for the final cast to succeed.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class LayoutEditVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from the view with ID start, so the field name and the layout ID differ.
   */
  @NonNull
  public final ImageView startButton;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  public LayoutEditVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView startButton, @NonNull RelativeLayout surfaceContainer,
      @NonNull RelativeLayout thumb) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params only; the view is added below when requested,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_edit_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditVideoBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out with id still naming the failing view. With start and surface_container
    // present but thumb absent, the error names thumb.
    missingId: {
      id = R.id.start;
      ImageView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // All three children exist at this point, and the RelativeLayout cast is the only remaining
      // step that can fail.
      return new LayoutEditVideoBinding((RelativeLayout) rootView, startButton, surfaceContainer,
          thumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
