/*
 * Binds the layout_alert_base_one dialog layout, a LinearLayout holding a title, a message, a
 * content frame and a single button label. inflate produces the view tree and hands its root to
 * bind. bind finds the four children in the order button, content, message, title, and returns a
 * binding only if all four exist. Otherwise it throws a NullPointerException naming the first
 * absent one. The root must be a LinearLayout for the final cast to succeed.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class LayoutAlertBaseOneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertButton;

  /**
   * FrameLayout container for dialog body content, separate from the plain message text view.
   */
  @NonNull
  public final FrameLayout alertContent;

  @NonNull
  public final TextView alertContentMsg;

  @NonNull
  public final TextView alertTitle;

  public LayoutAlertBaseOneBinding(@NonNull LinearLayout rootView, @NonNull TextView alertButton,
      @NonNull FrameLayout alertContent, @NonNull TextView alertContentMsg,
      @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertButton = alertButton;
    this.alertContent = alertContent;
    this.alertContentMsg = alertContentMsg;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertBaseOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertBaseOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied so layout params match it; the explicit addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_alert_base_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertBaseOneBinding bind(@NonNull View rootView) {
    int id;
    // Every miss breaks out here with id naming the failing view. When alert_button is absent, for
    // instance, the error names alert_button and none of the other three IDs are checked.
    missingId: {
      id = R.id.alert_button;
      TextView alertButton = ViewBindings.findChildViewById(rootView, id);
      if (alertButton == null) {
        break missingId;
      }

      id = R.id.alert_content;
      FrameLayout alertContent = ViewBindings.findChildViewById(rootView, id);
      if (alertContent == null) {
        break missingId;
      }

      id = R.id.alert_content_msg;
      TextView alertContentMsg = ViewBindings.findChildViewById(rootView, id);
      if (alertContentMsg == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // All four children were found, so the binding is complete apart from the possible
      // LinearLayout cast failure.
      return new LayoutAlertBaseOneBinding((LinearLayout) rootView, alertButton, alertContent,
          alertContentMsg, alertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
