/*
 * Holds the views of the dialog_loading layout: a close button, a progress bar and a text view
 * under a FrameLayout root. bind looks each child up by id in a fixed order and stops at the first
 * missing one, naming it in a NullPointerException. inflate creates the layout and then calls
 * bind.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageButton btnDialogClose;

  @NonNull
  public final FrameLayout dialogParent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLoadingContent;

  public DialogLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnDialogClose,
      @NonNull FrameLayout dialogParent, @NonNull ProgressBar progressBar,
      @NonNull TextView tvLoadingContent) {
    this.root = rootView;
    this.btnDialogClose = btnDialogClose;
    this.dialogParent = dialogParent;
    this.progressBar = progressBar;
    this.tvLoadingContent = tvLoadingContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, so whoever adds
    // the view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_dialog_close;
      ImageButton btnDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogClose == null) {
        break missingId;
      }

      // dialogParent is not looked up by id: it is the root view itself, so dialogParent and root
      // are the same object.
      FrameLayout dialogParent = (FrameLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The lookups run in the order close button, progress bar, text; if several are missing,
      // only the first is reported.
      id = R.id.tv_loading_content;
      TextView tvLoadingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingContent == null) {
        break missingId;
      }

      // The FrameLayout casts assume the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new DialogLoadingBinding((FrameLayout) rootView, btnDialogClose, dialogParent,
          progressBar, tvLoadingContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
