/*
 * Binds the user-privacy dialog layout, a LinearLayout root with agree and cancel buttons and a
 * TextView for the content text. Either inflate overload creates the tree and calls bind, which
 * resolves the three children in order and builds a binding only when all of them exist, so each
 * field is non-null once constructed.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class DialogUserPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView useContent;

  public DialogUserPrivacyBinding(@NonNull LinearLayout rootView, @NonNull Button agreeButton,
      @NonNull Button cancelButton, @NonNull TextView useContent) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.cancelButton = cancelButton;
    this.useContent = useContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView below lets the inflater use
    // parent for layout params without attaching the view; setting the flag true while parent is
    // null fails at addView.
    View root = inflater.inflate(R.layout.dialog_user_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_agreement;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel_use;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_use_content;
      TextView useContent = ViewBindings.findChildViewById(rootView, id);
      if (useContent == null) {
        break missingId;
      }

      return new DialogUserPrivacyBinding((LinearLayout) rootView, agreeButton, cancelButton,
          useContent);
    }
    // getResourceName turns the failed numeric id into the resource's full name in
    // package:type/entry form, so the NullPointerException message says which view the layout
    // lacks. For example, it names the entry tv_use_content when only the two buttons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
