/*
 * Gives typed, final references to the views of the frag_device_setting layout. The inflate
 * overloads create the tree and pass its root to bind. bind fetches the four required children by
 * id and fails with a NullPointerException that names the first missing one.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

public final class FragDeviceSettingBinding implements ViewBinding {
  /**
   * This is the object given to bind, cast to LinearLayout, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flView;

  /**
   * Held as a RecyclerView type, so the lookup in bind fails with ClassCastException if the
   * recycler_view_setting_list id belongs to a different view class.
   */
  @NonNull
  public final RecyclerView recyclerViewSettingList;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppToolbar toolbar;

  public FragDeviceSettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flView,
      @NonNull RecyclerView recyclerViewSettingList, @NonNull View statusBar,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.flView = flView;
    this.recyclerViewSettingList = recyclerViewSettingList;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Tries fl_view, recycler_view_setting_list, status_bar and toolbar in that order, overwriting
   * id before each lookup. If only toolbar is missing, the first three lookups succeed, the break
   * leaves id at R.id.toolbar, and the message names that resource.
   */
  @NonNull
  public static FragDeviceSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_view;
      FrameLayout flView = ViewBindings.findChildViewById(rootView, id);
      if (flView == null) {
        break missingId;
      }

      id = R.id.recycler_view_setting_list;
      RecyclerView recyclerViewSettingList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSettingList == null) {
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

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragDeviceSettingBinding((LinearLayout) rootView, flView, recyclerViewSettingList,
          statusBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Creates an unattached tree with no parent layout params.
   */
  @NonNull
  public static FragDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so addView below is the only attach step. A null parent
    // with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.frag_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
