/*
 * Binds the album file-operation layout: a FrameLayout root holding a cancel button and a
 * RecyclerView of actions. inflate builds the tree and calls bind, which finds the button, takes
 * the root as the container, then finds the list. If either child is absent, bind throws with the
 * missing view's name.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class FragAlbumFileOperationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Same object as rootView: bind assigns the root cast to FrameLayout rather than a looked-up
   * child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView actionList;

  public FragAlbumFileOperationBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancelButton, @NonNull FrameLayout container,
      @NonNull RecyclerView actionList) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
    this.actionList = actionList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAlbumFileOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAlbumFileOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_album_file_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAlbumFileOperationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast comes after the btn_cancel lookup, so a missing button is reported before a root
      // of the wrong type can raise ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.recycler_action_list;
      RecyclerView actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      return new FragAlbumFileOperationBinding((FrameLayout) rootView, cancelButton, container,
          actionList);
    }
    // id still holds whichever of btn_cancel or recycler_action_list was not found, and
    // getResourceName turns it into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
