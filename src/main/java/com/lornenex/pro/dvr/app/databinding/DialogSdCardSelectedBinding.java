/*
 * Binds the SD-card selection dialog layout, whose root is a FrameLayout holding a RecyclerView
 * list and a cancel TextView. inflate produces the tree and passes it to bind, which resolves both
 * children and throws if either is absent; the resulting fields stay fixed for the life of the
 * binding.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class DialogSdCardSelectedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Not a child view: bind fills this with the root itself, so layout and rootView refer to the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final RecyclerView formatList;

  @NonNull
  public final TextView cancelText;

  public DialogSdCardSelectedBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull RecyclerView formatList, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.layout = layout;
    this.formatList = formatList;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSdCardSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSdCardSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sd_card_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSdCardSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a FrameLayout fails here with
      // ClassCastException rather than with the missing-view error.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.recycler_format_list;
      RecyclerView formatList = ViewBindings.findChildViewById(rootView, id);
      if (formatList == null) {
        break missingId;
      }

      // Reached only after recycler_format_list was found; if tv_cancel is absent, id now names it
      // for the error message.
      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      return new DialogSdCardSelectedBinding((FrameLayout) rootView, layout, formatList,
          cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
