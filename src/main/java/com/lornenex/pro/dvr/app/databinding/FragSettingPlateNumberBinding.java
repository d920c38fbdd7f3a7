/*
 * Binds frag_setting_plate_number to final fields: a LinearLayout root holding a confirm button, a
 * platform KeyboardView, a LinearLayoutCompat container, a status bar view and an AppToolbar.
 * inflate builds the tree and hands it to bind. bind looks up the five children in a fixed order
 * and builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first ID that was not found. getRoot returns the root that was passed to bind.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

public final class FragSettingPlateNumberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  /**
   * Framework android.inputmethodservice.KeyboardView found under keyboard_view.
   */
  @NonNull
  public final KeyboardView keyboardView;

  /**
   * Declared as LinearLayoutCompat, so the view under license_plate_container must be that type or
   * a subclass for the assignment in bind to hold.
   */
  @NonNull
  public final LinearLayoutCompat licensePlateContainer;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppToolbar toolbar;

  public FragSettingPlateNumberBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull KeyboardView keyboardView,
      @NonNull LinearLayoutCompat licensePlateContainer, @NonNull View statusBar,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.keyboardView = keyboardView;
    this.licensePlateContainer = licensePlateContainer;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSettingPlateNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSettingPlateNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.frag_setting_plate_number, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSettingPlateNumberBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // Lookups run as button, keyboard, container, status bar, then toolbar. For example, a
      // layout missing only toolbar passes four lookups and reports toolbar.
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      KeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.license_plate_container;
      LinearLayoutCompat licensePlateContainer = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateContainer == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. The arguments must follow the
      // constructor's parameter order.
      return new FragSettingPlateNumberBinding((LinearLayout) rootView, btnConfirm, keyboardView,
          licensePlateContainer, statusBar, toolbar);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
