/*
 * Holds the views of the layout_file_local_control bar: delete and select text buttons under a
 * ConstraintLayout root. bind finds the two buttons by id, delete first, and throws naming the
 * first one absent. The root is stored as both root and layoutLocalControl, and inflate creates
 * the layout and then calls bind.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class LayoutFileLocalControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView btnFileDelete;

  @NonNull
  public final AppCompatTextView btnFileSelector;

  @NonNull
  public final ConstraintLayout layoutLocalControl;

  public LayoutFileLocalControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnFileDelete, @NonNull AppCompatTextView btnFileSelector,
      @NonNull ConstraintLayout layoutLocalControl) {
    this.root = rootView;
    this.btnFileDelete = btnFileDelete;
    this.btnFileSelector = btnFileSelector;
    this.layoutLocalControl = layoutLocalControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFileLocalControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileLocalControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root LayoutParams; the root is added by hand below so the layout root,
    // not the parent, is bound.
    View root = inflater.inflate(R.layout.layout_file_local_control, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFileLocalControlBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_file_delete;
      // Searches the root's descendants; the root itself is not matched.
      AppCompatTextView btnFileDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnFileDelete == null) {
        break missingId;
      }

      id = R.id.btn_file_selector;
      AppCompatTextView btnFileSelector = ViewBindings.findChildViewById(rootView, id);
      if (btnFileSelector == null) {
        break missingId;
      }

      // Not looked up by id: the root is reused, so layoutLocalControl and root are the same
      // object.
      ConstraintLayout layoutLocalControl = (ConstraintLayout) rootView;

      return new LayoutFileLocalControlBinding((ConstraintLayout) rootView, btnFileDelete,
          btnFileSelector, layoutLocalControl);
    }
    // For a missing select button, id is btn_file_selector here, since delete was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
