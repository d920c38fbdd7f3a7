/*
 * Holds a typed reference to the time_title text view inside the item_media_header layout, whose
 * root is a ConstraintLayout. Both inflate methods end in bind, which returns an instance when the
 * text view is found and throws otherwise.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class ItemMediaHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView timeTitle;

  public ItemMediaHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView timeTitle) {
    this.rootView = rootView;
    this.timeTitle = timeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the root is added to it below when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_media_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A missing time_title breaks out with id still set to it, and the code after the block turns
    // that id into the exception message.
    missingId: {
      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ItemMediaHeaderBinding((ConstraintLayout) rootView, timeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
