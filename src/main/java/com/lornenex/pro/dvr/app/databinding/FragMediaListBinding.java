/*
 * Binds the frag_media_list layout, whose root is a SmartRefreshLayout wrapping a
 * RecyclerViewAtViewPager2, to typed fields. inflate creates the tree and hands it to bind. bind
 * finds the single list child by ID, reuses the root as the refresh layout, and throws a
 * NullPointerException naming the list's ID if it is absent.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lornenex.pro.dvr.app.R;
import com.lornenex.pro.dvr.app.widget.RecyclerViewAtViewPager2;

public final class FragMediaListBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerViewAtViewPager2 recyclerViewMediaList;

  /**
   * Refers to the very same object as rootView, because the root itself is the refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragMediaListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerViewAtViewPager2 recyclerViewMediaList,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerViewMediaList = recyclerViewMediaList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately so the returned
    // view is this layout's root.
    View root = inflater.inflate(R.layout.frag_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMediaListBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is looked up, so a break can leave id set only to recycler_view_media_list,
    // and that is the only name the exception can carry.
    missingId: {
      id = R.id.recycler_view_media_list;
      RecyclerViewAtViewPager2 recyclerViewMediaList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMediaList == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of an ID lookup, because findChildViewById searches
      // only below the root and would never return it.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragMediaListBinding((SmartRefreshLayout) rootView, recyclerViewMediaList,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
