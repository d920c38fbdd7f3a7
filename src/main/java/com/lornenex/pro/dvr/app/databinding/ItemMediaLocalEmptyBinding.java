/*
 * Binds the item_media_local_empty layout, which holds an image and a tip text view under a
 * LinearLayout root. Callers inflate through inflate, which defers to bind, or call bind on a root
 * they already have. bind finds both views in order and throws on the first one missing.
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

public final class ItemMediaLocalEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmptyImg;

  @NonNull
  public final TextView tvNoMediaTip;

  public ItemMediaLocalEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivEmptyImg, @NonNull TextView tvNoMediaTip) {
    this.rootView = rootView;
    this.ivEmptyImg = ivEmptyImg;
    this.tvNoMediaTip = tvNoMediaTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaLocalEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaLocalEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root layout params for parent, while
    // attaching stays optional through the check below.
    View root = inflater.inflate(R.layout.item_media_local_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaLocalEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view not found; for
    // example, if only tv_no_media_tip is absent, the image lookup passes and the message names
    // tv_no_media_tip.
    missingId: {
      id = R.id.iv_empty_img;
      AppCompatImageView ivEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImg == null) {
        break missingId;
      }

      id = R.id.tv_no_media_tip;
      TextView tvNoMediaTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMediaTip == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise the cast throws.
      return new ItemMediaLocalEmptyBinding((LinearLayout) rootView, ivEmptyImg, tvNoMediaTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
