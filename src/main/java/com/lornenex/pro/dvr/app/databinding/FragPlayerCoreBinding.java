/*
 * Binds frag_player_core to final fields: a LinearLayout root with a RecyclerView list, a status
 * bar view and an AppToolbar. inflate builds the tree and forwards it to bind. bind checks the
 * three children in order and constructs the binding only after all are found, so a returned
 * instance has no null fields. getRoot returns the root passed to bind.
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

public final class FragPlayerCoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * List view found under recycler_player_core_list.
   */
  @NonNull
  public final RecyclerView recyclerPlayerCoreList;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppToolbar toolbar;

  public FragPlayerCoreBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerPlayerCoreList, @NonNull View statusBar,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerPlayerCoreList = recyclerPlayerCoreList;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragPlayerCoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragPlayerCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is what bind receives; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.frag_player_core, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragPlayerCoreBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // The order here (list, status bar, toolbar) sets which ID appears in the message when
      // several are missing.
      id = R.id.recycler_player_core_list;
      RecyclerView recyclerPlayerCoreList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPlayerCoreList == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragPlayerCoreBinding((LinearLayout) rootView, recyclerPlayerCoreList, statusBar,
          toolbar);
    }
    // id still holds the ID of the failed lookup, so the message names the first missing child
    // rather than every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
