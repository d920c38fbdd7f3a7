/*
 * Holds the views of the item_file_group layout, a ConstraintLayout root with one title text. bind
 * finds the text by id and throws naming time_title if it is absent. inflate creates the layout
 * first, and getTvGroupTitle returns the same text view.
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

public final class ItemFileGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView timeTitle;

  public ItemFileGroupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView timeTitle) {
    this.root = rootView;
    this.timeTitle = timeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFileGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides LayoutParams; attaching happens next, so bind always gets the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_file_group, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new ItemFileGroupBinding((ConstraintLayout) rootView, timeTitle);
    }
    // id is the time_title id here, the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // FileGroupViewHolder reads the title under another name.
  @NonNull
  public TextView getTvGroupTitle() {
    return timeTitle;
  }
}
