/*
 * Binds the frag_download_progress layout: a RelativeLayout root holding a cancel text, a progress
 * bar, a progress text and a title. inflate builds the tree and bind resolves the four children by
 * id before construction. The four getters at the end give the same views under a second set of
 * names.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class FragDownloadProgressBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, and getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView downloadCancel;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView downloadProgressText;

  @NonNull
  public final TextView downloadTitle;

  /**
   * The three TextView parameters share a type, so passing them in the wrong order still compiles
   * but binds the wrong views.
   */
  public FragDownloadProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView downloadCancel, @NonNull ProgressBar downloadProgressBar,
      @NonNull TextView downloadProgressText, @NonNull TextView downloadTitle) {
    this.rootView = rootView;
    this.downloadCancel = downloadCancel;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadProgressText = downloadProgressText;
    this.downloadTitle = downloadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the four ids in order and breaks at the first one it cannot find, so id names that view
   * in the exception. For example, if download_progress_text is missing, the cancel and progress
   * bar lookups have already passed and the message names download_progress_text.
   */
  @NonNull
  public static FragDownloadProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download_cancel;
      TextView downloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (downloadCancel == null) {
        break missingId;
      }

      id = R.id.download_progressBar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.download_progress_text;
      TextView downloadProgressText = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressText == null) {
        break missingId;
      }

      id = R.id.download_title;
      TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root of the given view is not a RelativeLayout.
      return new FragDownloadProgressBinding((RelativeLayout) rootView, downloadCancel,
          downloadProgressBar, downloadProgressText, downloadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FragDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // The file manager's download dialog (FileDownloadDialogFrag) reads these views under other names.
  @NonNull
  public TextView getBtnCancel() {
    return downloadCancel;
  }

  /**
   * Each of these accessors returns its field directly, so both names reach the same view object.
   */
  @NonNull
  public ProgressBar getProgressBar() {
    return downloadProgressBar;
  }

  @NonNull
  public TextView getTvProgress() {
    return downloadProgressText;
  }

  @NonNull
  public TextView getTvTitle() {
    return downloadTitle;
  }
}
