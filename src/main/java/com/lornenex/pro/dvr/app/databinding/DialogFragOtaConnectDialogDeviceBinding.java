/*
 * Binds the dialog_frag_ota_connect_dialog_device layout, a RelativeLayout whose one bound child
 * is the open_wifi_activity button. inflate loads the layout, and bind looks the button up by id,
 * throwing a NullPointerException with the id's resource name when the button is absent.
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

public final class DialogFragOtaConnectDialogDeviceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton openWifiButton;

  public DialogFragOtaConnectDialogDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton openWifiButton) {
    this.rootView = rootView;
    this.openWifiButton = openWifiButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragOtaConnectDialogDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragOtaConnectDialogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_frag_ota_connect_dialog_device, parent, false);
    // The root is added to parent only when attachToParent is true, and parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragOtaConnectDialogDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.open_wifi_activity;
      // This uses the same id as the other connect dialog's button; findChildViewById searches
      // only beneath the root, so a root that itself carries this id does not count.
      AppCompatButton openWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (openWifiButton == null) {
        break missingId;
      }

      return new DialogFragOtaConnectDialogDeviceBinding((RelativeLayout) rootView, openWifiButton);
    }
    // getResourceName renders the id as a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
