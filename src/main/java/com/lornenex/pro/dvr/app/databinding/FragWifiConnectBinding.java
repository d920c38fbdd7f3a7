/*
 * Gives typed access to the help button, the text view and the RecyclerView of the
 * frag_wifi_connect layout, whose root is a FrameLayout. Callers get an instance from inflate,
 * which inflates the layout and calls bind, or from bind on an existing root. bind returns only
 * once all three views are found, and otherwise throws.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class FragWifiConnectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from the view with id btn_help, not from an id that matches this field's name.
   */
  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final TextView openWifiActivity;

  @NonNull
  public final RecyclerView rvHelpList;

  public FragWifiConnectBinding(@NonNull FrameLayout rootView, @NonNull ImageButton helpButton,
      @NonNull TextView openWifiActivity, @NonNull RecyclerView rvHelpList) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.openWifiActivity = openWifiActivity;
    this.rvHelpList = rvHelpList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragWifiConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation, while attaching is left to the check below;
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_wifi_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragWifiConnectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_help, then open_wifi_activity, then rv_help_list; the first null stops the
    // search, and id keeps that view's id.
    missingId: {
      id = R.id.btn_help;
      ImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.open_wifi_activity;
      TextView openWifiActivity = ViewBindings.findChildViewById(rootView, id);
      if (openWifiActivity == null) {
        break missingId;
      }

      id = R.id.rv_help_list;
      RecyclerView rvHelpList = ViewBindings.findChildViewById(rootView, id);
      if (rvHelpList == null) {
        break missingId;
      }

      // The cast requires the root of frag_wifi_connect to be a FrameLayout.
      return new FragWifiConnectBinding((FrameLayout) rootView, helpButton, openWifiActivity,
          rvHelpList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
