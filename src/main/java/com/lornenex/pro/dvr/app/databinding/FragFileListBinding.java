/*
 * Holds the views of the frag_file_list layout, whose root is a SmartRefreshLayout wrapping a
 * RecyclerView. inflate creates the layout and calls bind. bind finds the RecyclerView by id,
 * throws naming recycler_file_list if it is absent, and stores the root under both root and
 * refreshLayout.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lornenex.pro.dvr.app.R;

public final class FragFileListBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout root;

  @NonNull
  public final RecyclerView recyclerFileList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragFileListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerFileList, @NonNull SmartRefreshLayout refreshLayout) {
    this.root = rootView;
    this.recyclerFileList = recyclerFileList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root LayoutParams; attaching is left to the next step so the layout
    // root, not the parent, comes back.
    View root = inflater.inflate(R.layout.frag_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFileListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.recycler_file_list;
      // The search covers the root's descendants, so the RecyclerView may sit at any depth under
      // the refresh layout.
      RecyclerView recyclerFileList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFileList == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it is the same object as root.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragFileListBinding((SmartRefreshLayout) rootView, recyclerFileList,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
