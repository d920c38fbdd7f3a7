/*
 * Binds frag_sd_size_info to final fields: a LinearLayout root with a RecyclerView, a status bar
 * view and an AppToolbar. inflate creates the view tree and passes it to bind. bind looks up
 * rv_sd_info_list, status_bar and toolbar in that order, and throws a NullPointerException naming
 * the first one absent. The fields are never reassigned after construction.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

public final class FragSdSizeInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * List view bound from rv_sd_info_list.
   */
  @NonNull
  public final RecyclerView rvSdInfoList;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppToolbar toolbar;

  public FragSdSizeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSdInfoList, @NonNull View statusBar,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.rvSdInfoList = rvSdInfoList;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSdSizeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSdSizeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the root is attached below on request, so the
    // return value is always the layout root.
    View root = inflater.inflate(R.layout.frag_sd_size_info, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSdSizeInfoBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // For example, with status_bar and toolbar both absent, the list lookup succeeds, the second
      // lookup breaks out, and status_bar is the name reported.
      id = R.id.rv_sd_info_list;
      RecyclerView rvSdInfoList = ViewBindings.findChildViewById(rootView, id);
      if (rvSdInfoList == null) {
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

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new FragSdSizeInfoBinding((LinearLayout) rootView, rvSdInfoList, statusBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
