/*
 * Binds the dialog_file_move_copy layout, a LinearLayout with a cancel button, a file-name text, a
 * progress bar and a target text. inflate loads it and calls bind, which resolves the four
 * children by id in order and builds the binding. If a child is missing, bind throws a
 * NullPointerException with the resource name of the first one not found.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class DialogFileMoveCopyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView targetText;

  public DialogFileMoveCopyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull TextView fileNameText,
      @NonNull ProgressBar progressBar, @NonNull TextView targetText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.fileNameText = fileNameText;
    this.progressBar = progressBar;
    this.targetText = targetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileMoveCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileMoveCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_file_move_copy, parent, false);
    // Only here is the view attached, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileMoveCopyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, which is what the code after the block reports when
    // a lookup returns null.
    missingId: {
      id = R.id.download_cancel;
      // The field is typed AppCompatButton, so the view with id download_cancel must be one, or
      // this assignment fails with ClassCastException.
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.file_progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_file_target;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root is then cast to LinearLayout.
      return new DialogFileMoveCopyBinding((LinearLayout) rootView, cancelButton, fileNameText,
          progressBar, targetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout with no tv_file_target gives a message naming that id's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
