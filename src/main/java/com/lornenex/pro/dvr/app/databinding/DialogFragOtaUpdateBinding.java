/*
 * Binds the update-offer dialog layout: a RelativeLayout root with ignore and update buttons plus
 * two TextViews for the download title and progress. inflate builds the view tree from the layout
 * resource and hands it to bind, which looks up all four children in a fixed order and stops at
 * the first one that is absent. The public final fields then give callers direct access without
 * repeated lookups.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class DialogFragOtaUpdateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton ignoreButton;

  /**
   * Typed as TextView because bind assigns the view found under download_progressBar to a
   * TextView, so callers reach it only through the TextView API.
   */
  @NonNull
  public final TextView downloadProgressBar;

  @NonNull
  public final TextView downloadTitle;

  @NonNull
  public final AppCompatButton updateButton;

  public DialogFragOtaUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton ignoreButton, @NonNull AppCompatButton updateButton,
      @NonNull TextView downloadProgressBar, @NonNull TextView downloadTitle) {
    this.rootView = rootView;
    this.ignoreButton = ignoreButton;
    this.updateButton = updateButton;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadTitle = downloadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragOtaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_frag_ota_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragOtaUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ignore, update, progress, title, and id always holds the id being
    // checked. For example, if btn_ignore exists but btn_update does not, the break leaves id at
    // btn_update, the thrown message names that resource, and the later two views are never looked
    // up.
    missingId: {
      id = R.id.btn_ignore;
      AppCompatButton ignoreButton = ViewBindings.findChildViewById(rootView, id);
      if (ignoreButton == null) {
        break missingId;
      }

      id = R.id.btn_update;
      AppCompatButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.download_progressBar;
      TextView downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.download_title;
      TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      return new DialogFragOtaUpdateBinding((RelativeLayout) rootView, ignoreButton, updateButton,
          downloadProgressBar, downloadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
