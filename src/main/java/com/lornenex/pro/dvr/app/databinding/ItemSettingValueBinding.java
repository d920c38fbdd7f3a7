/*
 * Binds the item_setting_value layout, a LinearLayout row with a name label and a value label. The
 * root is also exposed as container. inflate creates the view tree and bind resolves setting_value
 * and then tv_setting_name. The first absent child causes a NullPointerException naming its
 * resource, so callers get either a complete binding or an exception.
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

public final class ItemSettingValueBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView settingValue;

  @NonNull
  public final TextView tvSettingName;

  public ItemSettingValueBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView settingValue, @NonNull TextView tvSettingName) {
    this.rootView = rootView;
    this.container = container;
    this.settingValue = settingValue;
    this.tvSettingName = tvSettingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; the add below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_setting_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingValueBinding bind(@NonNull View rootView) {
    // The root view doubles as the item's container
    LinearLayout container = (LinearLayout) rootView;
    int id;
    // Each failed check breaks to the shared error path with id still naming the view that was not
    // found, for example setting_value when the row lacks it.
    missingId: {
      id = R.id.setting_value;
      TextView settingValue = ViewBindings.findChildViewById(rootView, id);
      if (settingValue == null) {
        break missingId;
      }

      id = R.id.tv_setting_name;
      TextView tvSettingName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingName == null) {
        break missingId;
      }

      return new ItemSettingValueBinding((LinearLayout) rootView, container, settingValue,
          tvSettingName);
    }
    // The resource name makes the exception point at the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
