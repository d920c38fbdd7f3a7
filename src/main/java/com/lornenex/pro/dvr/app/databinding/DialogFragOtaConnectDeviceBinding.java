/*
 * Binds the dialog_frag_ota_connect_device layout, a RelativeLayout with the open_wifi_activity
 * button and the tv_ota_connect_ssid text. inflate loads the layout and calls bind, which finds
 * both children by id and builds the binding. If either is missing, bind throws a
 * NullPointerException naming the first missing id.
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

public final class DialogFragOtaConnectDeviceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton openWifiButton;

  @NonNull
  public final TextView ssidText;

  public DialogFragOtaConnectDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton openWifiButton, @NonNull TextView ssidText) {
    this.rootView = rootView;
    this.openWifiButton = openWifiButton;
    this.ssidText = ssidText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragOtaConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragOtaConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_frag_ota_connect_device, parent, false);
    // The parent supplies layout params during inflation, and the root is added to it only here,
    // so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragOtaConnectDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order open_wifi_activity, then tv_ota_connect_ssid; if both are missing,
    // only open_wifi_activity is reported.
    missingId: {
      id = R.id.open_wifi_activity;
      AppCompatButton openWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (openWifiButton == null) {
        break missingId;
      }

      id = R.id.tv_ota_connect_ssid;
      TextView ssidText = ViewBindings.findChildViewById(rootView, id);
      if (ssidText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogFragOtaConnectDeviceBinding((RelativeLayout) rootView, openWifiButton,
          ssidText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
