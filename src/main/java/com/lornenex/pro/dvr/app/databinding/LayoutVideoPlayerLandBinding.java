/*
 * Inflates layout_video_player_land and wraps its FrameLayout root as a ViewBinding, either
 * detached or added to a given parent.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornenex.pro.dvr.app.R;

/**
 * Binds layout_video_player_land, the player's landscape controls. Its only user
 * (MediaViewContainer) looks the views up by id, so only the root is bound.
 */
public final class LayoutVideoPlayerLandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutVideoPlayerLandBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPlayerLandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPlayerLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, and
    // that root is what the binding needs.
    View root = inflater.inflate(R.layout.layout_video_player_land, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    // The cast requires the layout's root element to be a FrameLayout.
    return new LayoutVideoPlayerLandBinding((FrameLayout) root);
  }
}
