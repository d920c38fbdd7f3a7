/*
 * Binds the item_setting_switch layout, a LinearLayout row with a name label and an image used as
 * the switch. inflate passes the new root to bind. bind casts the root first, so a
 * non-LinearLayout root fails with ClassCastException before any child is checked. It then
 * resolves the switch image and the name label in that order. The first one absent causes a
 * NullPointerException naming its ID.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class ItemSettingSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, set from the single cast in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView ivSettingSwitch;

  @NonNull
  public final TextView tvSettingName;

  public ItemSettingSwitchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView ivSettingSwitch, @NonNull TextView tvSettingName) {
    this.rootView = rootView;
    this.container = container;
    this.ivSettingSwitch = ivSettingSwitch;
    this.tvSettingName = tvSettingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately from inflation, so a true attachToParent needs a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.item_setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSwitchBinding bind(@NonNull View rootView) {
    // The root view doubles as the item's container
    LinearLayout container = (LinearLayout) rootView;
    int id;
    // id tracks the lookup in progress, so when tv_setting_name is absent after iv_setting_switch
    // was found, the error names tv_setting_name.
    missingId: {
      id = R.id.iv_setting_switch;
      AppCompatImageView ivSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingSwitch == null) {
        break missingId;
      }

      id = R.id.tv_setting_name;
      TextView tvSettingName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingName == null) {
        break missingId;
      }

      // Only reached when both lookups succeeded, so every field of the binding is non-null.
      return new ItemSettingSwitchBinding((LinearLayout) rootView, container, ivSettingSwitch,
          tvSettingName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
