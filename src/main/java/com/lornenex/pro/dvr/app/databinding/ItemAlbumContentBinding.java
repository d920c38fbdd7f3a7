/*
 * Binds the item_album_content layout, whose root is a SquareCardView holding a thumbnail
 * ImageView. The inflate overloads inflate the layout and pass its root to bind. bind finds the
 * thumbnail, or throws with the id's name if it is absent.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lornenex.pro.dvr.app.widget.SquareCardView;

public final class ItemAlbumContentBinding implements ViewBinding {
  @NonNull
  public final SquareCardView rootView;

  @NonNull
  public final ImageView ivMediaThumbnail;

  public ItemAlbumContentBinding(@NonNull SquareCardView rootView,
      @NonNull ImageView ivMediaThumbnail) {
    this.rootView = rootView;
    this.ivMediaThumbnail = ivMediaThumbnail;
  }

  @Override
  @NonNull
  public SquareCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflater can set the root's layout params for it; attaching happens
    // only through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_album_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumContentBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is looked up, so a failure here always reports iv_media_thumbnail.
    missingId: {
      id = R.id.iv_media_thumbnail;
      ImageView ivMediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaThumbnail == null) {
        break missingId;
      }

      // The root must be a SquareCardView, otherwise the cast throws ClassCastException.
      return new ItemAlbumContentBinding((SquareCardView) rootView, ivMediaThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
