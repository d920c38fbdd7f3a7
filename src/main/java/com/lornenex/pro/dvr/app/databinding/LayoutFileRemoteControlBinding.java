/*
 * Holds the views of the layout_file_remote_control bar: delete, download and select text buttons
 * under a ConstraintLayout root. bind finds the three buttons by id in that order and throws
 * naming the first one absent. The root doubles as layoutRemoteControl, and inflate creates the
 * layout and then calls bind.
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

public final class LayoutFileRemoteControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView btnFileDelete;

  @NonNull
  public final AppCompatTextView btnFileDownload;

  @NonNull
  public final AppCompatTextView btnFileSelector;

  @NonNull
  public final ConstraintLayout layoutRemoteControl;

  public LayoutFileRemoteControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnFileDelete, @NonNull AppCompatTextView btnFileDownload,
      @NonNull AppCompatTextView btnFileSelector, @NonNull ConstraintLayout layoutRemoteControl) {
    this.root = rootView;
    this.btnFileDelete = btnFileDelete;
    this.btnFileDownload = btnFileDownload;
    this.btnFileSelector = btnFileSelector;
    this.layoutRemoteControl = layoutRemoteControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFileRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned and bound view is the layout root; attaching, if asked
    // for, comes after.
    View root = inflater.inflate(R.layout.layout_file_remote_control, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFileRemoteControlBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // If both btn_file_delete and btn_file_download are missing, the exception names only
      // btn_file_delete, the first one checked.
      id = R.id.btn_file_delete;
      AppCompatTextView btnFileDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnFileDelete == null) {
        break missingId;
      }

      id = R.id.btn_file_download;
      AppCompatTextView btnFileDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnFileDownload == null) {
        break missingId;
      }

      id = R.id.btn_file_selector;
      AppCompatTextView btnFileSelector = ViewBindings.findChildViewById(rootView, id);
      if (btnFileSelector == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so layoutRemoteControl and root are the same
      // object.
      ConstraintLayout layoutRemoteControl = (ConstraintLayout) rootView;

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException.
      return new LayoutFileRemoteControlBinding((ConstraintLayout) rootView, btnFileDelete,
          btnFileDownload, btnFileSelector, layoutRemoteControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example
    // package:id/btn_file_download.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
