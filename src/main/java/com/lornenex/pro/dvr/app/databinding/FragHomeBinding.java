/*
 * Binds the frag_home layout, whose root is a ConstraintLayout holding two buttons, an image and
 * two LinearLayout rows. The inflate overloads create the tree and call bind. bind resolves each
 * child by id and fails fast on the first one it cannot find.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class FragHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btMain;

  /**
   * Typed as ImageButton while btMain is a Button, so each lookup's implicit cast must match the
   * class used in the layout, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton btMain2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llAlbum;

  /**
   * Takes the views positionally, so this parameter order must match the argument order in bind.
   */
  public FragHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btMain,
      @NonNull ImageButton btMain2, @NonNull ImageView imageView, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llAlbum) {
    this.rootView = rootView;
    this.btMain = btMain;
    this.btMain2 = btMain2;
    this.imageView = imageView;
    this.llAbout = llAbout;
    this.llAlbum = llAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Runs five lookups in order, and a null result jumps past the constructor call with id still
   * set to the missing view. For example, if ll_album is absent, the first four lookups succeed
   * and the message names ll_album.
   */
  @NonNull
  public static FragHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_main;
      Button btMain = ViewBindings.findChildViewById(rootView, id);
      if (btMain == null) {
        break missingId;
      }

      id = R.id.bt_main2;
      ImageButton btMain2 = ViewBindings.findChildViewById(rootView, id);
      if (btMain2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_album;
      LinearLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new FragHomeBinding((ConstraintLayout) rootView, btMain, btMain2, imageView, llAbout,
          llAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Produces a detached tree with no parent layout params.
   */
  @NonNull
  public static FragHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, and addView does it only on request, so a null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.frag_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
