/*
 * Binds the layout_alert_radio dialog layout: a CardView with a title, a message, a content frame,
 * cancel and confirm labels, and a RadioGroup. inflate builds the tree and bind looks up all six
 * children in a fixed order. That order is cancel, content, message, sure, title, radio group. The
 * first child not found aborts with a NullPointerException naming its resource, so a returned
 * binding has every field non-null. The same IDs as the base alert layout appear here, with
 * radio_group added last.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class LayoutAlertRadioBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView alertCancel;

  @NonNull
  public final FrameLayout alertContent;

  @NonNull
  public final TextView alertContentMsg;

  @NonNull
  public final TextView alertSure;

  @NonNull
  public final TextView alertTitle;

  /**
   * The group of radio buttons shown inside the dialog; RadioGroup lets at most one of its buttons
   * be checked at a time.
   */
  @NonNull
  public final RadioGroup radioGroup;

  public LayoutAlertRadioBinding(@NonNull CardView rootView, @NonNull TextView alertCancel,
      @NonNull FrameLayout alertContent, @NonNull TextView alertContentMsg,
      @NonNull TextView alertSure, @NonNull TextView alertTitle,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.alertCancel = alertCancel;
    this.alertContent = alertContent;
    this.alertContentMsg = alertContentMsg;
    this.alertSure = alertSure;
    this.alertTitle = alertTitle;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachment is done below, so a true attachToParent
    // must come with a non-null parent.
    View root = inflater.inflate(R.layout.layout_alert_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertRadioBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and read after the block, so the thrown message names
    // whichever view was missing. If only radio_group is absent, all five earlier lookups succeed
    // and the message names radio_group.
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

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast then throws ClassCastException if the
      // root is not a CardView.
      return new LayoutAlertRadioBinding((CardView) rootView, alertCancel, alertContent,
          alertContentMsg, alertSure, alertTitle, radioGroup);
    }
    // Converting the ID to its resource name makes the exception name the missing view instead of
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
