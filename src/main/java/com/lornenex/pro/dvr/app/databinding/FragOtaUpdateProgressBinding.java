/*
 * Binds frag_ota_update_progress, a LinearLayout root with a RecyclerView list, a status bar view
 * and an AppToolbar, to final fields. inflate builds the tree and forwards it to bind. bind
 * resolves the three children in a fixed order and constructs the binding only once all three are
 * found, so the fields of a returned instance are never null. getRoot hands back the root that
 * bind was given.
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

public final class FragOtaUpdateProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * List view of the layout; how it is filled is left to whatever adapter the caller sets.
   */
  @NonNull
  public final RecyclerView recyclerViewOtaProgressList;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppToolbar toolbar;

  public FragOtaUpdateProgressBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewOtaProgressList, @NonNull View statusBar,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerViewOtaProgressList = recyclerViewOtaProgressList;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragOtaUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragOtaUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.frag_ota_update_progress, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragOtaUpdateProgressBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // The lookups run as recycler, then status bar, then toolbar, and that order decides which
      // ID is reported when more than one is absent.
      id = R.id.recycler_view_ota_progress_list;
      RecyclerView recyclerViewOtaProgressList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOtaProgressList == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout, even after all three children
      // were found.
      return new FragOtaUpdateProgressBinding((LinearLayout) rootView, recyclerViewOtaProgressList,
          statusBar, toolbar);
    }
    // id is whatever the last attempted lookup set, so the name reported is the first child that
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
