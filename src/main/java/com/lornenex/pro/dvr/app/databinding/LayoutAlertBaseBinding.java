/*
 * Binds the layout_alert_base dialog layout: a CardView holding a title, a message, a content
 * frame, and cancel and confirm labels. inflate creates the tree and bind resolves all five
 * children in a fixed order. That order is cancel, content, message, sure, title. The first
 * missing child stops binding with a NullPointerException naming it, so a returned binding always
 * has every field set. The root must be a CardView or the final cast throws.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class LayoutAlertBaseBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView alertCancel;

  /**
   * A FrameLayout, so unlike the text fields it can host child views placed into the dialog body.
   */
  @NonNull
  public final FrameLayout alertContent;

  @NonNull
  public final TextView alertContentMsg;

  @NonNull
  public final TextView alertSure;

  @NonNull
  public final TextView alertTitle;

  public LayoutAlertBaseBinding(@NonNull CardView rootView, @NonNull TextView alertCancel,
      @NonNull FrameLayout alertContent, @NonNull TextView alertContentMsg,
      @NonNull TextView alertSure, @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertCancel = alertCancel;
    this.alertContent = alertContent;
    this.alertContentMsg = alertContentMsg;
    this.alertSure = alertSure;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching yields correct layout params; the add below
    // then requires parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_alert_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertBaseBinding bind(@NonNull View rootView) {
    int id;
    // id carries the ID of the lookup that was running when a break fires. If alert_cancel and
    // alert_content are found but alert_content_msg is not, the message names alert_content_msg
    // and the later IDs are never checked.
    missingId: {
      id = R.id.alert_cancel;
      TextView alertCancel = ViewBindings.findChildViewById(rootView, id);
      if (alertCancel == null) {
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

      id = R.id.alert_sure;
      TextView alertSure = ViewBindings.findChildViewById(rootView, id);
      if (alertSure == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the CardView cast is the last point that can
      // fail.
      return new LayoutAlertBaseBinding((CardView) rootView, alertCancel, alertContent,
          alertContentMsg, alertSure, alertTitle);
    }
    // The numeric ID is turned into its resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
