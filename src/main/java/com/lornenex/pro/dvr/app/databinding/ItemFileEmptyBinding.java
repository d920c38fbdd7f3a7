/*
 * Holds the views of the item_file_empty layout: an image and a hint text under a LinearLayout
 * root. bind finds both by id, image first, and throws naming the first one absent, and inflate
 * creates the layout and then calls bind. getIvEmpty and getTvEmptyHint return those same two
 * views.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class ItemFileEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView ivEmptyImg;

  @NonNull
  public final TextView tvNoMediaTip;

  public ItemFileEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivEmptyImg, @NonNull TextView tvNoMediaTip) {
    this.root = rootView;
    this.ivEmptyImg = ivEmptyImg;
    this.tvNoMediaTip = tvNoMediaTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFileEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams, so the container that
    // adds the view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so the LinearLayout root is what bind receives.
    View root = inflater.inflate(R.layout.item_file_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileEmptyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_empty_img;
      AppCompatImageView ivEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImg == null) {
        break missingId;
      }

      // Reached only once the image was found, so a thrown exception names just one of the two
      // ids.
      id = R.id.tv_no_media_tip;
      TextView tvNoMediaTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMediaTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemFileEmptyBinding((LinearLayout) rootView, ivEmptyImg, tvNoMediaTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // FileEmptyViewHolder reads these views under other names.
  @NonNull
  public AppCompatImageView getIvEmpty() {
    return ivEmptyImg;
  }

  @NonNull
  public TextView getTvEmptyHint() {
    return tvNoMediaTip;
  }
}
