/*
 * Binds the item_sd_info layout, a LinearLayout with three text views for a title, a free size and
 * a total size. Callers inflate it, optionally attaching it to a parent, and bind then resolves
 * the three children in a fixed order. That order is free size, then title, then total size. A
 * missing child stops binding at once with a NullPointerException naming its resource, so a partly
 * filled binding is never returned.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class ItemSdInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvFreeSize;

  @NonNull
  public final TextView tvSdTitle;

  @NonNull
  public final TextView tvTotalSize;

  public ItemSdInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFreeSize,
      @NonNull TextView tvSdTitle, @NonNull TextView tvTotalSize) {
    this.rootView = rootView;
    this.tvFreeSize = tvFreeSize;
    this.tvSdTitle = tvSdTitle;
    this.tvTotalSize = tvTotalSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSdInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSdInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment is deferred to the explicit addView
    // below; a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_sd_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSdInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the code after the block can report whichever ID
    // failed; with tv_free_size present but tv_sd_title absent, the thrown message names
    // tv_sd_title.
    missingId: {
      id = R.id.tv_free_size;
      TextView tvFreeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeSize == null) {
        break missingId;
      }

      id = R.id.tv_sd_title;
      TextView tvSdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSdTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_size;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new ItemSdInfoBinding((LinearLayout) rootView, tvFreeSize, tvSdTitle, tvTotalSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
