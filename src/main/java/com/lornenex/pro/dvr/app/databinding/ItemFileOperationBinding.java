/*
 * Binds the item_file_operation layout, whose root is itself a TextView with no children to look
 * up. bind checks the root for null, casts it, and stores the same object in both fields.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornenex.pro.dvr.app.R;

public final class ItemFileOperationBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Refers to the same view object as rootView, since bind passes the root twice.
   */
  @NonNull
  public final TextView textView;

  public ItemFileOperationBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileOperationBinding bind(@NonNull View rootView) {
    // This is the only failure check; with no child lookup, no missing-id message is ever built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView textView = (TextView) rootView;

    return new ItemFileOperationBinding((TextView) rootView, textView);
  }
}
