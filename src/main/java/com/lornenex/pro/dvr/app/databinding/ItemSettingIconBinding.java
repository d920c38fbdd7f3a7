/*
 * Binds the item_setting_icon layout, a LinearLayout row with a name label, a value label and an
 * arrow image. It exposes the root a second time as container. inflate hands the inflated root to
 * bind, which casts it and then resolves the children in a fixed order: arrow, value, name. A
 * missing child ends binding with a NullPointerException carrying that child's resource name.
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

public final class ItemSettingIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the one root view for both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView ivSettingArrow;

  @NonNull
  public final TextView settingValue;

  @NonNull
  public final TextView tvSettingName;

  public ItemSettingIconBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView ivSettingArrow, @NonNull TextView settingValue,
      @NonNull TextView tvSettingName) {
    this.rootView = rootView;
    this.container = container;
    this.ivSettingArrow = ivSettingArrow;
    this.settingValue = settingValue;
    this.tvSettingName = tvSettingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated, and the view is added below
    // when requested; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_setting_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingIconBinding bind(@NonNull View rootView) {
    // The root view doubles as the item's container
    LinearLayout container = (LinearLayout) rootView;
    int id;
    // A failed lookup jumps past the return to the error path with id still set to the failing ID.
    // For example, if setting_value is missing, the message names setting_value even though the
    // arrow was already found.
    missingId: {
      id = R.id.iv_setting_arrow;
      AppCompatImageView ivSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingArrow == null) {
        break missingId;
      }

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

      // Both the rootView and container arguments are the same LinearLayout.
      return new ItemSettingIconBinding((LinearLayout) rootView, container, ivSettingArrow,
          settingValue, tvSettingName);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
