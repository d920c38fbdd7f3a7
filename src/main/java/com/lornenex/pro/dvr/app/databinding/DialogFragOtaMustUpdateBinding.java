/*
 * Wraps the inflated must-update dialog layout, whose root is a RelativeLayout, and keeps a direct
 * reference to its single required button. Callers either inflate the layout through one of the
 * two inflate methods, both of which end in bind, or call bind on a view they already have. bind
 * looks up the button once, so later code reads the field instead of searching the view tree.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class DialogFragOtaMustUpdateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton updateButton;

  public DialogFragOtaMustUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton updateButton) {
    this.rootView = rootView;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragOtaMustUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragOtaMustUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params, while actual
    // attachment is left to the flag check below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_frag_ota_must_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragOtaMustUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_update;
      AppCompatButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new DialogFragOtaMustUpdateBinding((RelativeLayout) rootView, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
