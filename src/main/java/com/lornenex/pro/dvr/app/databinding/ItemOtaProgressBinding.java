/*
 * Binds the item_ota_progress layout, exposing a state icon, a ProgressBar and two text views
 * under a ConstraintLayout root. inflate inflates the layout and hands the root to bind, and bind
 * can also be called on an existing root. bind resolves the four views in a fixed order. It either
 * builds the object or throws a NullPointerException naming the first absent id.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class ItemOtaProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProgressState;

  @NonNull
  public final ProgressBar pgOtaProgressBar;

  @NonNull
  public final TextView tvProgressName;

  @NonNull
  public final TextView tvProgressResult;

  public ItemOtaProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProgressState, @NonNull ProgressBar pgOtaProgressBar,
      @NonNull TextView tvProgressName, @NonNull TextView tvProgressResult) {
    this.rootView = rootView;
    this.ivProgressState = ivProgressState;
    this.pgOtaProgressBar = pgOtaProgressBar;
    this.tvProgressName = tvProgressName;
    this.tvProgressResult = tvProgressResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtaProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root carries no container layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtaProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root gets layout params suited to parent;
    // the check below adds it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ota_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtaProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment of id comes before its lookup, so a break leaves the failing id behind; for
    // example, if pg_ota_progress_bar is missing, ivProgressState is found first, the search stops
    // at the progress bar, and the two text views are never looked up.
    missingId: {
      id = R.id.iv_progress_state;
      AppCompatImageView ivProgressState = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressState == null) {
        break missingId;
      }

      id = R.id.pg_ota_progress_bar;
      ProgressBar pgOtaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pgOtaProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress_name;
      TextView tvProgressName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressName == null) {
        break missingId;
      }

      id = R.id.tv_progress_result;
      TextView tvProgressResult = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressResult == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new ItemOtaProgressBinding((ConstraintLayout) rootView, ivProgressState,
          pgOtaProgressBar, tvProgressName, tvProgressResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
